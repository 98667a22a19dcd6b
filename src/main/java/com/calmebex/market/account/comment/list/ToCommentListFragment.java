/*
 * Shows a paged pull-to-refresh list of orders with goods, limited by the from, sub-order and
 * og_seq arguments that every page request carries; a goods row leaves the list once a comment for
 * it succeeds. init builds the request, and onSuccess records the total row count and hands the
 * rows to showComments. showComments builds the adapter on a refresh and advances pageIndex after
 * a non-empty page. A comment-success broadcast reaches exMessage through the handler. exMessage
 * then removes that goods row, tells CommentedListFragment to refresh and lowers the tab count,
 * and it shows the empty view once nothing is left.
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
import com.calmebex.market.account.comment.adapter.comment.CommentAdapter;
import com.calmebex.market.account.comment.bean.NetMeCommentList;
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

public class ToCommentListFragment extends BaseFragment implements View.OnClickListener, ExNetIble, ExReceiveIble, PullToRefreshAndLoadMoreListView.LoadMoreListener {
	private static final int REQUEST_COMMENT_LIST = 1;

    private static final int MSG_COMMENT_SUCCESS = 1000;

    public static final String TAG = ToCommentListFragment.class.getName();

    public static final String ACTION_COMMENT_SUCCESS = TAG + "comment_success";
    public static final String ACTION_COMMENT_REFRESH = TAG + "comment_refresh";

    /**
     * Keys of the comment-success bundle; exMessage reads them to find the goods row to remove.
     */
    public static final String KEY_ORDER_ID = TAG + "order_id";
    public static final String KEY_GOODS_ID = TAG + "goods_id";

    /**
     * Argument keys written by newInstance and read in exInitBundle; unlike the action strings,
     * they have no class-name prefix.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_SUB_ORDERS_ID = "sub_ordersId";
    public static final String KEY_OG_SEQ = "og_seq";
    @ViewInject(R.id.ll_empty)
    private LinearLayout emptyLayout;
    @ViewInject(R.id.tv_no_empty_lineone)
    private TextView emptyTextView;
    @ViewInject(R.id.btn_no_empty)
    private Button emptyButton;

    @ViewInject(R.id.content_list)
    private PullToRefreshAndLoadMoreListView contentList;
    private long lastLoadTime = 0;

    private boolean resetAdapter;

    private CommentAdapter adapter;

    private int pageIndex = 1;

    private boolean pageIncrementPending;

    /**
     * Taken from the arguments and sent unchanged with every page request.
     */
    private int from;

    private String subOrdersId;

    private String ogSeq;

    private int loadStatus;
    private com.lidroid.xutils.BitmapUtils imageLoader;

    /**
     * Total from the last page response, set only when the host is a MeCommentListActivity. It
     * drops by one for each comment success and is checked before the empty view is shown.
     */
    private int totalRows;

    /**
     * Create the fragment through this factory: exInitBundle reads getArguments without a null
     * check.
     */
    public static ToCommentListFragment newInstance(int from, String subOrdersId, String ogSeq) {
        ToCommentListFragment fragment = new ToCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_SUB_ORDERS_ID, subOrdersId);
        bundle.putString(KEY_OG_SEQ, ogSeq);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void sendRefreshBroadcast(Context context) {
        Bundle bundle = new Bundle();
        ResourceUtils.getInstance().sendBroadcast(context, ACTION_COMMENT_REFRESH, bundle);
    }

    /**
     * exMessage reads both ids and removes the matching goods row.
     */
    public static void sendCommentSuccessBroadcast(Context context, String orderId, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putString(KEY_GOODS_ID, goodsId);
        ResourceUtils.getInstance().sendBroadcast(context, ACTION_COMMENT_SUCCESS, bundle);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new ToCommentListNetStateListener(this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_comment_me_list;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, this, null);
        Bundle bundle = getArguments();
        this.from = bundle.getInt(KEY_FROM);
        this.subOrdersId = bundle.getString(KEY_SUB_ORDERS_ID);
        this.ogSeq = bundle.getString(KEY_OG_SEQ);
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
        imageLoader = Utils.createBitmapUtils(mContext, AppPaths.imageCachePath);
        emptyTextView.setText(R.string.my_comment_list_empty_comment_now_tip);
        emptyLayout.setVisibility(View.INVISIBLE);
        contentList.setVisibility(View.INVISIBLE);
        emptyButton.setOnClickListener(this);
        contentList.setOnRefreshAndOnLoadMoreListener(this);

    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        LoadingDialog.show(mActivity);
        init(true);
    }


    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
        switch (what) {
            case MSG_COMMENT_SUCCESS:
                Bundle bundle = (Bundle) msg.obj;
                if (!StringHelper.getInstance().isNull(bundle)) {
                    // Without an adapter no page has been shown, so there is nothing to remove.
                    if (adapter == null) {
                        break;
                    } else {
                        String orderId = bundle.getString(KEY_ORDER_ID);
                        String goodId = bundle.getString(KEY_GOODS_ID);
                        adapter.removeGoods(orderId, goodId);
                        // Any registered CommentedListFragment reloads from page 1.
                        CommentedListFragment.sendRefreshBroadcast(mContext);
                        // totalRows is lowered only under a MeCommentListActivity; under any other
                        // host it stays at its last value.
                        if (mActivity instanceof MeCommentListActivity) {
                            ((MeCommentListActivity) mActivity).setTabNowCount(--totalRows);
                        }
                        // Example: with totalRows at 1, removing the last visible goods leaves a
                        // count of 0 and totalRows 0, so the empty view appears; with totalRows
                        // still at 5, the list stays even when it is empty.
                        if (adapter.getCount() == 0 && totalRows == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentList.setVisibility(View.INVISIBLE);
                            contentList.setAdapter(null);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public Map<String, String> onInitNet(int what) {
        Map<String, String> map = null;
        switch (what) {
            case REQUEST_COMMENT_LIST:
                // The page request is the only one here, and it gets the empty base parameters.
                map = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return map;
    }

    @Override
    public void onSuccess(int what, Object callbackObject, boolean isFromCache, String message) {
        // Closed on every response, before any check.
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isNull(callbackObject)) {
            return;
        }

        switch (what) {
            case REQUEST_COMMENT_LIST:
                if (!(callbackObject instanceof NetMeCommentList)) {
                    break;
                }
                NetMeCommentList vo = (NetMeCommentList) callbackObject;
                // On an error result the list states are completed and pageIndex stays the same,
                // so the next load-more asks for the same page again.
                if (isError(what, vo)) {
                    contentList.onRefreshComplete(true);
                    contentList.onLoadComplete(true);
                    return;
                }
                if (vo.body != null) {
                    if (mActivity instanceof MeCommentListActivity) {
                        totalRows = vo.body.totalRows;
                        ((MeCommentListActivity) mActivity).setTabNowCount(totalRows);
                    }
                    showComments(vo.body.comment);
                }
                break;
        }
    }

    @Override
    public void onError(int what, int e, String message, String tag) {
        LoadingDialog.dismiss();
        // Every error completes both list states, because the page request is the only request.
        contentList.onRefreshComplete(true);
        contentList.onLoadComplete(true);
        if (e == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e(("Exception " + TAG + "=e{" + e + "}/message{" + message + "}/what{" + what + "}"));
    }

    @Override
    public String[] onInitReceive() {
        return new String[]{ToCommentListFragment.ACTION_COMMENT_SUCCESS, ToCommentListFragment.ACTION_COMMENT_REFRESH};
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // A success event goes through mHandler to exMessage; one without a bundle is dropped.
        if (action.equals(ACTION_COMMENT_SUCCESS) && bundle != null) {
            mHandler.obtainMessage(MSG_COMMENT_SUCCESS, bundle).sendToTarget();
        }

        if (action.equals(ACTION_COMMENT_REFRESH)) {
            init(true);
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
        // runs; a failure to find or set the field is rethrown as a RuntimeException.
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
     * A refresh resets the page to 1 and asks for a new adapter; each request repeats the from,
     * subOrdersId and ogSeq arguments.
     */
    private void init(boolean isRefresh) {
        if (isRefresh) {
            lastLoadTime = 0;
            pageIndex = 1;
            resetAdapter = true;
        }
        pageIncrementPending = true;
        Map<String, String> map = CommentListRequest.getInstance().getCommentList(pageIndex, from, subOrdersId, ogSeq);
        requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.commentListNo, map, REQUEST_COMMENT_LIST, true
                , NetMeCommentList.class);
    }

    private void showComments(List<NetMeCommentList.NetMeComment> comments) {
        contentList.onRefreshComplete(true);
        contentList.onLoadComplete(true);

        if (StringHelper.getInstance().isEmpty(comments)) {
            contentList.onLoadComplete(false);
            if (pageIndex == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.INVISIBLE);
                contentList.setAdapter(null);
            }
        } else {
            // Whether a page is full is judged by its goods, not its entries: entries with 4, 3
            // and 2 goods total 9, which is below 10, so load-more is closed off.
            int goodsCount = 0;
            for (NetMeCommentList.NetMeComment comment : comments) {
                goodsCount += comment.goods.size();
            }
            if (goodsCount < 10) {
                contentList.onLoadComplete(false);
            }
            if (adapter == null || resetAdapter) {
                adapter = new CommentAdapter(mActivity, imageLoader);
                emptyLayout.setVisibility(LinearLayout.INVISIBLE);
                contentList.setVisibility(View.VISIBLE);
                contentList.setAdapter(adapter);
                resetAdapter = false;
            }
            // A load-more reuses the adapter built by the last refresh; what setData does with
            // earlier rows is decided by CommentAdapter.
            adapter.setData(comments);
            contentList.setHeadTime("");
            if (pageIncrementPending) {
                pageIndex++;
                pageIncrementPending = false;
            }
        }
    }
}
