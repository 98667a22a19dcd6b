/*
 * Shows the already-written comments in a pull-to-refresh list that loads page by page, and keeps
 * that list in step with changes made elsewhere. init builds a page request. onSuccess routes each
 * response by its request code. showComments switches between the empty view and the list, builds
 * the adapter on a refresh, and advances pageIndex after a non-empty page. Other screens call the
 * static send methods to broadcast append, refresh and delete events. onReceive passes append and
 * delete events to the handler, where exMessage starts a detail or delete request whose response
 * then changes the adapter in place.
 */
package com.calmebex.market.account.comment.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiveIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.activity.MeCommentListActivity;
import com.calmebex.market.account.comment.adapter.commented.CommentedAdapter;
import com.calmebex.market.account.comment.bean.NetCommentDelete;
import com.calmebex.market.account.comment.bean.NetMeCommentedItem;
import com.calmebex.market.account.comment.bean.NetMeCommentedList;
import com.calmebex.market.account.comment.request.CommentListRequest;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.AppConfig.AppPaths;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class CommentedListFragment extends BaseFragment implements View.OnClickListener, ExNetIble, ExReceiveIble, PullToRefreshAndLoadMoreListView.LoadMoreListener {

    /**
     * Request codes given to requestPostByBody and handed back as what to onInitNet, onSuccess and
     * onError.
     */
    private static final int REQUEST_COMMENTED_LIST = 1;
    private static final int REQUEST_COMMENT_DETAIL = 2;
    private static final int REQUEST_DELETE_COMMENT = 3;

    /**
     * Handler message codes that onReceive uses to pass broadcast bundles on to exMessage.
     */
    private static final int MSG_APPEND_SUCCESS = 1000;
    private static final int MSG_DELETE_COMMENT = 1001;

    public static final String TAG = CommentedListFragment.class.getName();

    /**
     * Each action is prefixed with the class name, so it differs from ToCommentListFragment's
     * actions even where the suffix is the same, as with the shared "comment_refresh" suffix.
     */
    public static final String ACTION_COMMENT_APPEND_SUCCESS = TAG + "comment_append_success";
    public static final String ACTION_COMMENT_REFRESH = TAG + "comment_refresh";
    public static final String ACTION_COMMENT_DELETE = TAG + "comment_delete";

    /**
     * Bundle keys read back in exMessage; sendDeleteBroadcast fills both keys, while
     * sendAppendSuccessBroadcast fills only the id.
     */
    public static final String KEY_COMMENT_ID = TAG + "comment_id";
    public static final String KEY_STAR = TAG + "star";

    @ViewInject(R.id.ll_empty)
    private LinearLayout emptyLayout;
    @ViewInject(R.id.tv_no_empty_lineone)
    private TextView emptyTextView;
    @ViewInject(R.id.btn_no_empty)
    private Button emptyButton;

    @ViewInject(R.id.content_list)
    private PullToRefreshAndLoadMoreListView contentList;
    private long lastLoadTime = 0;

    /**
     * Set by a refresh so that the next non-empty page builds a new adapter instead of feeding the
     * old one; it is cleared once the adapter is built.
     */
    private boolean resetAdapter;

    private CommentedAdapter adapter;

    /**
     * Next page to request, counted from 1; a refresh resets it to 1, and it rises by one after
     * each non-empty page.
     */
    private int pageIndex = 1;

    /**
     * Every request sets this, and the first non-empty page shown clears it, so one request
     * advances pageIndex at most once.
     */
    private boolean pageIncrementPending;

    private int loadStatus;
    private com.lidroid.xutils.BitmapUtils imageLoader;

    /**
     * Id of the comment whose delete request is in flight; onSuccess reads it to remove the row.
     * Only the latest id is kept, so a second delete sent before the first answers replaces it.
     */
    private String pendingDeleteId;


    /**
     * The arguments bundle is left empty; this fragment reads no arguments.
     */
    public static CommentedListFragment newInstance() {
        CommentedListFragment fragment = new CommentedListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Makes any registered instance reload from page 1; ToCommentListFragment sends it after a
     * comment succeeds.
     */
    public static void sendRefreshBroadcast(Context context) {
        Bundle bundle = new Bundle();
        ResourceUtils.getInstance().sendBroadcast(context, ACTION_COMMENT_REFRESH, bundle);
    }

    /**
     * exMessage reads the star value and the id and sends them with the delete request.
     */
    public static void sendDeleteBroadcast(Context context, String id, int star) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STAR, star);
        bundle.putString(KEY_COMMENT_ID, id);
        ResourceUtils.getInstance().sendBroadcast(context, ACTION_COMMENT_DELETE, bundle);
    }

    /**
     * Leads to a detail request for commentId, and the result is added to the adapter.
     */
    public static void sendAppendSuccessBroadcast(Context context, String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMENT_ID, commentId);
        ResourceUtils.getInstance().sendBroadcast(context, ACTION_COMMENT_APPEND_SUCCESS, bundle);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // The returned callback's onRetry calls operaHide on this fragment.
        return new CommentedNetStateListener(this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_comment_me_list;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, this, null);
    }


    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
        // The loader is created here and released in onDestroy; the same loader is handed to every
        // adapter that showComments builds.
        imageLoader = Utils.createBitmapUtils(mContext, AppPaths.imageCachePath);
        emptyTextView.setText(R.string.my_comment_list_empty_comment_ed_tip);
        // Both views stay hidden until the first response decides which one to show.
        emptyLayout.setVisibility(View.INVISIBLE);
        contentList.setVisibility(View.INVISIBLE);
        emptyButton.setOnClickListener(this);
        contentList.resetFooter();
        contentList.setOnRefreshAndOnLoadMoreListener(this);

    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The dialog is closed in onSuccess or onError, whichever one answers the first page
        // request.
        LoadingDialog.show(mActivity);
        init(true);
    }


    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
        switch (what) {
            // A null adapter means no page has been shown yet, so the appended comment is not
            // fetched.
            case MSG_APPEND_SUCCESS:
                Bundle append = (Bundle) msg.obj;
                if (!StringHelper.getInstance().isNull(append)) {
                    if (adapter == null) {
                        break;
                    } else {
                        String id = append.getString(KEY_COMMENT_ID);

                        // The detail response arrives in onSuccess under REQUEST_COMMENT_DETAIL.
                        Map<String, String> map = CommentListRequest.getInstance().getCommentDetail(id);
                        requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.commentDetail, map, REQUEST_COMMENT_DETAIL
                                , true, NetMeCommentedItem.class);
                    }
                }
                break;
            case MSG_DELETE_COMMENT:
                Bundle delete = (Bundle) msg.obj;
                if (!StringHelper.getInstance().isNull(delete)) {
                    if (adapter == null) {
                        break;
                    } else {
                        // Stored before the request is sent, so that onSuccess knows which row to
                        // remove once the delete succeeds.
                        pendingDeleteId = delete.getString(KEY_COMMENT_ID);
                        int star = delete.getInt(KEY_STAR);
                        Map<String, String> map = CommentListRequest.getInstance().updateCommentStar(pendingDeleteId, star);
                        requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.commentDelComment, map,
                                REQUEST_DELETE_COMMENT, true, NetCommentDelete.class);
                    }
                }
                break;
        }
    }


    @Override
    public Map<String, String> onInitNet(int what) {
        Map<String, String> map = null;
        switch (what) {
            case REQUEST_COMMENTED_LIST:
            case REQUEST_COMMENT_DETAIL:
            case REQUEST_DELETE_COMMENT:
                // All three requests get the same empty base parameters; any other code gets null.
                map = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return map;
    }

    @Override
    public void onSuccess(int what, Object callbackObject, boolean isFromCache, String message) {
        // Closed before any check, so every response closes it, including a null or wrongly typed
        // one.
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isNull(callbackObject)) {
            return;
        }

        switch (what) {
            case REQUEST_COMMENTED_LIST:
                if (!(callbackObject instanceof NetMeCommentedList)) {
                    break;
                }
                NetMeCommentedList vo = (NetMeCommentedList) callbackObject;
                // On an error result both list states are completed and showComments is skipped,
                // so pageIndex stays the same and the next load-more asks for the same page again.
                if (isError(what, vo)) {
                    contentList.onRefreshComplete(true);
                    contentList.onLoadComplete(true);
                    return;
                }
                if (vo.body != null) {
                    // The total row count goes to the host's tab only when the host is a
                    // MeCommentListActivity.
                    if (mActivity instanceof MeCommentListActivity) {
                        ((MeCommentListActivity) mActivity).setTabEdCount(vo.body.totalRows);
                    }

                    showComments(vo.body.comment);
                }
                break;
            case REQUEST_COMMENT_DETAIL:
                //追加评价成功后获取指定Id的评价
                if (!(callbackObject instanceof NetMeCommentedItem)) {
                    break;
                }
                NetMeCommentedItem item = (NetMeCommentedItem) callbackObject;
                if (isError(what, item)) {
                    break;
                }
                if (item.body != null && adapter != null) {
                    // Copies the detail fields into a list item type so that the adapter can hold
                    // it next to the rows from the pages.
                    NetMeCommentedList.NetMeCommented Commented = new NetMeCommentedList.NetMeCommented();
                    Commented.id = item.body.id;
                    Commented.append_comment = item.body.append_comment;
                    Commented.append_comment_img = item.body.append_comment_img;
                    Commented.impression = item.body.impression;
                    Commented.is_show_append_button = item.body.is_show_append_button;
                    Commented.my_comment = item.body.my_comment;
                    Commented.my_comment_img = item.body.my_comment_img;
                    Commented.service_append_comment = item.body.service_append_comment;
                    Commented.service_comment = item.body.service_comment;
                    Commented.star = item.body.star;
                    Commented.time = item.body.time;
                    adapter.addCommented(Commented);
                }
                break;
            //删除评论被点击后回调
            case REQUEST_DELETE_COMMENT:
                if (!(callbackObject instanceof NetCommentDelete)) {
                    break;
                }
                NetCommentDelete delete = (NetCommentDelete) callbackObject;
                if (isError(what, delete)) {
                    break;
                }
                // The row is removed and the toast shown only when a body exists and the operation
                // reports success; any other outcome changes nothing on screen.
                if (delete.body != null && delete.isOperationSuccessful()) {
                    adapter.remove(pendingDeleteId);
                    ToastManager.getInstance().show(mContext, R.string.my_comment_comment_ed_comment_delete_toast);
                }
                break;
        }
    }

    @Override
    public void onError(int what, int e, String message, String tag) {
        LoadingDialog.dismiss();
        // Only the page request holds the list's refresh or load-more state, so only that request
        // completes them here.
        if (what == REQUEST_COMMENTED_LIST) {
            contentList.onRefreshComplete(true);
            contentList.onLoadComplete(true);
        }
        // Only error code -2 shows the network error toast; every error is logged.
        if (e == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e(("Exception " + TAG + "=e{" + e + "}/message{" + message + "}/what{" + what + "}"));
    }

    @Override
    public String[] onInitReceive() {
        return new String[]{CommentedListFragment.ACTION_COMMENT_APPEND_SUCCESS, CommentedListFragment.ACTION_COMMENT_REFRESH,
                CommentedListFragment.ACTION_COMMENT_DELETE};
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Append and delete events go through mHandler to exMessage, and one without a bundle is
        // dropped. A refresh event calls init directly.
        if (action.equals(ACTION_COMMENT_APPEND_SUCCESS) && bundle != null) {
            mHandler.obtainMessage(MSG_APPEND_SUCCESS, bundle).sendToTarget();
        }

        if (action.equals(ACTION_COMMENT_REFRESH)) {
            init(true);
        }

        if (action.equals(ACTION_COMMENT_DELETE) && bundle != null) {
            mHandler.obtainMessage(MSG_DELETE_COMMENT, bundle).sendToTarget();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the loader created in exInitView.
        Utils.releaseBitmapUtils(imageLoader);
        imageLoader = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Clears Fragment's private mChildFragmentManager by reflection before super.onDetach
        // runs. If the field is missing or cannot be set, the error is rethrown as a
        // RuntimeException, so super.onDetach is not reached.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_empty:
                //跳转到首页
                MainActivity.launchHome(mActivity);
                break;
            case R.id.btn_load:
                // Retries from the first page.
                init(true);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshAndLoadMoreListView pullToRefreshAndLoadMoreListView) {
        init(true);
    }

    @Override
    public void onLoadMore(PullToRefreshAndLoadMoreListView pullToRefreshAndLoadMoreListView) {
        init(false);
    }

    /**
     * A refresh resets the page to 1 and asks for a new adapter. A load-more keeps pageIndex,
     * which the last non-empty page already advanced; for example, after pages 1 and 2 are shown
     * pageIndex is 3, so the load-more asks for page 3.
     */
    private void init(boolean isRefresh) {
        if (isRefresh) {
            lastLoadTime = 0;
            pageIndex = 1;
            resetAdapter = true;
        }
        pageIncrementPending = true;
        Map<String, String> map = CommentListRequest.getInstance().getCommentPage(pageIndex);
        requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.commentMyList, map, REQUEST_COMMENTED_LIST, true
                , NetMeCommentedList.class);
    }

    private void showComments(List<NetMeCommentedList.NetMeCommented> comments) {
        // Both states are completed first; the calls with false further down then replace the load
        // state.
        contentList.onRefreshComplete(true);
        contentList.onLoadComplete(true);

        // Empty result: load-more is closed off. On page 1 the empty view replaces the list, but
        // an empty later page leaves the rows already shown in place.
        if (StringHelper.getInstance().isEmpty(comments)) {
            contentList.onLoadComplete(false);
            if (pageIndex == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.INVISIBLE);
                contentList.setAdapter(null);
            }
        } else {
            // Fewer than 10 rows counts as the last page: 7 rows close off load-more, while 10
            // rows leave it open.
            if (comments.size() < 10) {
                contentList.onLoadComplete(false);
            }
            if (adapter == null || resetAdapter) {
                adapter = new CommentedAdapter(mActivity, imageLoader);
                emptyLayout.setVisibility(LinearLayout.INVISIBLE);
                contentList.setVisibility(View.VISIBLE);
                contentList.setAdapter(adapter);
                resetAdapter = false;
            }
            // A load-more reuses the adapter built by the last refresh; what setData does with
            // earlier rows is decided by CommentedAdapter.
            adapter.setData(comments);
            contentList.setHeadTime("");
            if (pageIncrementPending) {
                pageIndex++;
                pageIncrementPending = false;
            }
        }
    }
}
