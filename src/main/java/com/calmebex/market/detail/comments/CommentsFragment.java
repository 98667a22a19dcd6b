/*
 * Shows a tag-filtered, paged comment list for one sm_seq, with tag chips built from per-type
 * counts and a quick-return header. refreshComments starts a type-count request and a first-page
 * list request; the three request objects are Observables and every response comes back through
 * update, which tells them apart by identity. hasMore, called by the adapter and by the footer,
 * fetches further pages while hasNextPage holds. Callers set sm_seq through updateSmSeq and score
 * data through setScoreData before refreshing, and the view then switches between content,
 * no-data, network-error and empty panels.
 */
package com.calmebex.market.detail.comments;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.fragment.DetailBaseFragment;
import com.calmebex.market.detail.bean.commentScore.MerCommentScore;
import com.calmebex.market.detail.comments.adapter.ImpressionMarkAdapter;
import com.calmebex.market.detail.comments.adapter.ListAdapter;
import com.calmebex.market.detail.comments.bean.TypeCountData;
import com.calmebex.market.detail.comments.bean.UserMerdise;
import com.calmebex.market.detail.comments.request.CommentListRequest;
import com.calmebex.market.detail.comments.request.PraiseRequest;
import com.calmebex.market.detail.comments.request.TypeCountRequest;
import com.calmebex.market.detail.common.scroll.QuickReturnRecyclerViewOnScrollListener;
import com.calmebex.market.detail.common.scroll.QuickReturnViewType;
import com.calmebex.market.home.view.HomeFooterView;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

import custom.wrapcomponents.CustomListView;
import custom.wrapcomponents.OnItemClickListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 评论
 */
public class CommentsFragment extends DetailBaseFragment implements ListAdapter.HasMoreChecker, OnItemClickListener, Observer {
    private FragmentActivity activity;

    //内容
    private FrameLayout contentLayout;
    private TextView evaluateDetailView;
    private TextView evaluateScoresView;
    private CustomListView markListView;
    ListAdapter listAdapter;
    private ArrayList<String> impressions;
    private ArrayList<String> tags;
    private ArrayList<Integer> tagIndexes;
    private ImpressionMarkAdapter tagAdapter;
    private RecyclerView recyclerView;
    /**
     * Each request keeps its latest error code and body, which update and hasNextPage read back
     * after a response arrives.
     */
    private CommentListRequest listRequest = new CommentListRequest();
    PraiseRequest replyRequest = new PraiseRequest();
    private TypeCountRequest countRequest = new TypeCountRequest();

    /**
     * Tag chosen last (0 to 5, see initTagIndexes); refreshComments and the retry button reload
     * it.
     */
    int currentTagIndex = 0;
    /**
     * Page the next asyncNextPage fetches. Each successful list response adds one, so after the
     * first page arrives it is 2.
     */
    private int pageNo = 1;
    /**
     * Net vertical scroll summed by CommentScrollListener; set back to 0 with each first-page
     * load.
     */
    int scrolledDistance = 0;
    /**
     * Distance the list must reach before quick-return is enabled; 100 until hasMore at page 3
     * replaces it with the distance scrolled so far.
     */
    int scrollThreshold = 100;



    //滚动监听
    QuickReturnRecyclerViewOnScrollListener scrollListener;

    private MerCommentScore merCommentScore;

    /**
     * 网络错误
     */
    private LinearLayout netErrorLayout;
    /**
     * 重试按钮
     */
    private TextView tryAgainView;
    /**
     * 没有数据
     */
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private FrameLayout emptyLayout;
    /**
     * Set by updateSmSeq and passed to every count and list request; null until then.
     */
    String sm_seq;
    private View noDataView;

    @Override
    protected int exInitLayout() {
        return R.layout.comments_detail;
    }

    @Override
    protected void exInitBundle() {
    }

    @Override
    protected void exInitView(View view) {
        activity = getActivity();
        FontUtils.applyDefaultFont((ViewGroup) view.findViewById(R.id.root), activity);
        noDataView = view.findViewById(R.id.no_data_view);
        // The fragment starts in the no-data state; showNoData below also hides the content layout
        // until a successful list response calls showContent.
        noDataView.setVisibility(View.VISIBLE);
        initTagIndexes();
        initContentViews(view);
        // Inflated without a parent: the empty or error panel only appears when showNetError or
        // showEmptyData install it as the list adapter's header.
        View emptyView = View.inflate(activity, R.layout.comment_no_net_no_data, null);
        initEmptyViews(emptyView);
        showNoData();
    }

    @Override
    protected void exInitAfter() {
        // Paired with deleteObserver in onDestroy, so a request finishing after destroy no longer
        // reaches this fragment.
        countRequest.addObserver(this);
        listRequest.addObserver(this);
        replyRequest.addObserver(this);
    }

    private void initEmptyViews(View view) {
        emptyLayout = (FrameLayout) view.findViewById(R.id.fl_empty_layout);
        // RecyclerView layout params because emptyLayout is placed inside the list as its header
        // view, filling it.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyLayout.setLayoutParams(params);

        netErrorLayout = (LinearLayout) view.findViewById(R.id
                .ll_net_error_layout);//网络错误的时候展示的图片文字背影布局layout
        tryAgainView = (TextView) view.findViewById(R.id.tv_try_again);

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_layout);//没有数据 时候展示的图片文字背影布局layout
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);

        tryAgainView.setOnClickListener(new RetryClickListener(this));
    }

    private void initContentViews(View view) {
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        LinearLayout headerLabel = (LinearLayout) view.findViewById(R.id.header_label);
        evaluateDetailView = (TextView) view.findViewById(R.id.evaluate_detail);
        evaluateScoresView = (TextView) view.findViewById(R.id.evaluate_scores);
        markListView = (CustomListView) view.findViewById(R.id.evaluate_mark);
        tagAdapter = new ImpressionMarkAdapter(activity);
        markListView.setDividerHeight(Utils.dip2px(activity, 10.0F));
        markListView.setDividerWidth(Utils.dip2px(activity, 10.0F));//设置水平间距
        markListView.setAdapter(tagAdapter);
        markListView.setOnItemClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);

        initAdapter();
        int headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.comment_detail_header_height);
        // The header can slide up by at most its own height, taken from
        // R.dimen.comment_detail_header_height.
        scrollListener = new QuickReturnRecyclerViewOnScrollListener.Builder(QuickReturnViewType.HEADER)
                .header(headerLabel)
                .minHeaderTranslation(-headerHeight)
                .build();//使用header做头部的滚动切换

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);

        // CommentScrollListener is registered on scrollListener rather than on recyclerView; it
        // updates scrolledDistance and switches scrollListener's scroll mode against
        // scrollThreshold.
        scrollListener.registerExtraOnScrollListener(new CommentScrollListener(this));
    }

    public void initAdapter() {
        listAdapter = new ListAdapter(activity);
        listAdapter.setHasMoreChecker(this);
        listAdapter.setPraiseCallback(new CommentLikeListener(this));
    }

    /**
     * True while the last list response's totalRows exceeds the comment items shown: totalRows 45
     * with 40 loaded gives true, with 45 loaded gives false. False before the adapter exists.
     */
    private boolean hasNextPage() {
        if (listAdapter != null) {
            int count = listAdapter.getContentItemCount();
            return listRequest.getBody().getTotalRows() > count;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        countRequest.deleteObserver(this);
        listRequest.deleteObserver(this);
        replyRequest.deleteObserver(this);
        super.onDestroy();
    }

    public void updateSmSeq(UserMerdise userMerdise) {
        this.sm_seq = userMerdise.getSm_seq();
    }

    /**
     * Keeps the score for refreshComments and the impressions for the adapter; remove drops only
     * the first empty string and changes the list the score object returned.
     */
    public void setScoreData(MerCommentScore merCommentScore) {
        this.merCommentScore = merCommentScore;
        this.impressions = merCommentScore.getImpression();
        impressions.remove("");
    }

    /**
     * Undoes the empty and error states: clears the adapter header, shows the footer again if one
     * exists, hides noDataView and shows the content layout and list.
     */
    public void showContent() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);//隐藏失败的界面
        }
        listAdapter.setHeaderView(null);
        if (listAdapter.getFooterView() != null) {
            listAdapter.getFooterView().setVisibility(View.VISIBLE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }

        contentLayout.setVisibility(View.VISIBLE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the error panel inside the list by making emptyLayout the adapter header; showContent
     * removes it again.
     */
    private void showNetError() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            listAdapter.setHeaderView(emptyLayout);
        }
    }

    /**
     * Same header mechanism as showNetError, but with the no-data panel and the default
     * no-comments text.
     */
    private void showEmptyData() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);//隐藏错误界面
        }
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);//显示 空图片 logo无评论
            noDataText.setText(getResources().getString(R.string.comments_default_body_content));
        }
        if (recyclerView != null) {
            listAdapter.setHeaderView(emptyLayout);
        }
    }

    /**
     * Shows a loading dialog for at most 5000 ms, which the first response branch in update
     * dismisses; the count and list requests are both started for the current tag.
     */
    public void refreshComments() {
        if (merCommentScore != null) {
            evaluateScoresView.setText(merCommentScore.getProbability());
            evaluateDetailView.setText("好评");
        }
        LoadingDialog.showWithTimeout(activity, 5000L);
        countRequest.loadTypeCount(sm_seq);
        loadComments(currentTagIndex, sm_seq);
    }

    public void loadComments(int tagIndex, String smSeq) {
        currentTagIndex = tagIndex;
        // Paging restarts before the request, so page counting begins again from 1 for this tag.
        resetPaging();
        LoadingDialog.showWithTimeout(activity, 5000L);
        listRequest.loadComments(smSeq, tagIndex);
    }

    /**
     * Detaching scrollListener turns quick-return off until hasMore attaches it again at page 3.
     */
    private void resetPaging() {
        pageNo = 1;
        scrolledDistance = 0;
        scrollThreshold = 100;
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Starts a next-page request only when hasNextPage holds and returns whether asyncNextPage
     * started one. At pageNo 3, after two pages have loaded, the current scroll distance becomes
     * the threshold and quick-return is attached.
     */
    @Override
    public boolean hasMore() {
        boolean isSuccessStart = false;
        if (hasNextPage()) {
            if (pageNo == 3) {
                scrollThreshold = scrolledDistance;
                recyclerView.addOnScrollListener(scrollListener);
            }

            isSuccessStart = listRequest.asyncNextPage();
        }
        return isSuccessStart;
    }



    @Override
    public void update(Observable observable, Object data) {
        // Count response: dismisses the loading dialog; on failure it toasts the error description
        // and keeps the old chips, otherwise it rebuilds the six chip labels.
        if (countRequest == observable) {
            LoadingDialog.dismiss();
            countRequest = (TypeCountRequest) observable;
            //等同于错误回调
            if (countRequest.getErrorCode() != 0) {
                ToastUtils.showShortToast(countRequest.getErrorDesc());
                return;
            }
            buildTags(countRequest.getBody());

            tagAdapter.setImpressions(tags);
        }

        // List response: update action 1 is a load-more page, and any other action is a first-page
        // load for a tag.
        if (observable == listRequest) {
            LoadingDialog.dismiss();

            // Advances the page index on every successful list response; asyncNextPage then
            // requests pageNo, so a page that failed is asked for again.
            if (listRequest.getErrorCode() == 0) {
                pageNo += 1;
                this.listRequest.setPageIndex(pageNo);
            }

            this.listRequest = (CommentListRequest) observable;
            //等同于错误回调
            if (listRequest.getErrorCode() != 0) {
                ToastUtils.showErrorIfFailed(observable);
            }
            //true 表示追加到列表
            boolean append = true;

            // A failed load-more keeps the loaded comments and turns the footer into a
            // click-to-load prompt.
            if (listRequest.getUpdateAction(data) == 1) {
                //评论的上拉加载为失败的时候
                if (listRequest.getErrorCode() != 0) {
                    listAdapter.getFooterView().showClickToLoad(getActivity());
                    return;
                }
            } else {
                //如果错误
                if (listRequest.getErrorCode() != 0) {
                    // A failed first-page load empties the list and shows the network error panel
                    // as its header.
                    listAdapter.clearComments();
                    showNetError();
                    return;
                }
                //评论总个数为0
                if (listRequest.getBody().getTotalRows() <= 0) {
                    // Zero total rows leaves an empty list with the no-comments panel.
                    listAdapter.clearComments();
                    showEmptyData();
                    return;
                }
                //评论超过20条时添加加载更多的底部视图
                if (listRequest.getBody().getTotalRows() > 20 && listAdapter.getFooterView() == null) {
                    HomeFooterView footerView = new HomeFooterView(getActivity(), 2);
                    footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    listAdapter.setFooterView(footerView);
                    footerView.setOnFooterClickListener(new LoadMoreClickListener(this));
                }
                // A first page replaces the list; only load-more responses append.
                append = false;
            }
            // Reached only on success; the impressions from setScoreData go to the adapter before
            // the rows.
            showContent();
            listAdapter.setImpressions(impressions);
            listAdapter.addComments(listRequest.getBody().getList(), append);
        }

        if (observable == replyRequest) {
            replyRequest = (PraiseRequest) observable;
            // On success the adapter updates the like count of the comment named in the response.
            if (replyRequest.getErrorCode() == 0) {
                listAdapter.updateLikeState(replyRequest.getBody()
                        .getComment_id(), replyRequest.getBody().getCount());
            } else {
                ToastUtils.showErrorIfFailed(observable);
            }
        }
    }

    /**
     * Chip position maps to the same tag index, 0 to 5, in the order buildTags adds labels.
     */
    private void initTagIndexes() {
        tagIndexes = new ArrayList<>();
        tagIndexes.add(0);
        tagIndexes.add(1);
        tagIndexes.add(2);
        tagIndexes.add(3);
        tagIndexes.add(4);
        tagIndexes.add(5);
    }

    /**
     * Each count is capped at 9999: 12345 good reviews gives "好评9999+" with no space, and 87 gives
     * "好评 87".
     */
    private void buildTags(TypeCountData data) {
        tags = new ArrayList<>();
        tags.add("全部" + (data
                .getCount() > 9999 ? "9999+" : " " + data.getCount()));
        tags.add("好评" + (data
                .getGood_count() > 9999 ? "9999+" : " " + data.getGood_count()));
        tags.add("中评" + (data
                .getNormal_count() > 9999 ? "9999+" : " " + data.getNormal_count()));
        tags.add("差评" + (data.getBad_count() > 9999 ? "9999+" : " " + data.getBad_count()));
        tags.add("追评" + (data.getAdd_count() > 9999 ? "9999+" : " " + data.getAdd_count()));
        tags.add("有图" + (data.getPic_count() > 9999 ? "9999+" : " " + data.getPic_count()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks only the clicked chip; every child of markListView is cast to CheckBox.
        int childCount = markListView.getChildCount();
        for (int j = 0; j < childCount; j++) {
            ((CheckBox) markListView.getChildAt(j)).setChecked(position == j);
        }
        // Reloads from page 1 for the chosen tag.
        loadComments(tagIndexes.get(position), sm_seq);
    }
}
