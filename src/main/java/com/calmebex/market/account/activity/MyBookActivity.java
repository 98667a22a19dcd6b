/*
 * Booked-items screen: a pull-to-refresh RecyclerView filled page by page from the apptListing
 * request. A fresh load (page 1, on resume, pull or countdown end) clears the shared list and
 * builds a new BookListAdapter; a load-more reply appends to the same list and updates the
 * existing adapter. The adapter drives paging through hasMore, which requests nextPage while end
 * is 0, and reports countdown completion and an emptied list back here. isLoadingMore decides
 * between replace and append, and isLoadMorePending stops duplicate load-more requests. Both are
 * cleared in onSuccess and onError, and the adapter's timers are stopped on pause and before each
 * fresh request.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.BookListAdapter;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.account.bean.BookMerInfo;
import com.calmebex.market.account.bean.NetBookResponInfo;
import com.calmebex.market.account.view.MyBookPullToRefreshRecyclerView;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预订商品列表及操作页
 */
public class MyBookActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble,
        BookListAdapter.ItemClickListener, BookListAdapter.EmptyListListener,
        BookListAdapter.CountdownFinishedListener, BookListAdapter.HasMoreChecker {

    /**
     * Request code passed to requestPostByBody and matched in onInitNet, onSuccess and onError.
     */
    private static final int REQUEST_BOOK_LIST = 1;
    public static final String FLAG_KEY = "flag";
    private static final String TAG = MyBookActivity.class.getSimpleName();

    @ViewInject(R.id.book_list_content)
    private View bookListContentView;

    @ViewInject(R.id.book_list_no_data_layout)
    private View bookListNoDataLayout;

    @ViewInject(R.id.shopping)
    private TextView shoppingButton;

    @ViewInject(R.id.book_list)
    MyBookPullToRefreshRecyclerView bookListView;
    private RecyclerView recyclerView;

    private BookListAdapter bookListAdapter = null;
    /**
     * Holds the body of the last successful reply; it is also replaced when that body turns out to
     * be null.
     */
    private NetBookResponInfo bookResponseBody;

    /**
     * Page number for the next load-more request, taken from the server's "next" value on each
     * successful reply.
     */
    private int nextPage = 1;

    /**
     * When true, the next successful reply is appended to list instead of replacing it; it also
     * suppresses the loading dialog and the timer stop in requestBookList.
     */
    boolean isLoadingMore = false;

    /**
     * True while a load-more request started by hasMore() has not yet been answered.
     */
    private boolean isLoadMorePending = false;

    /**
     * Static, so the value is shared by all instances. 0 means more pages exist, and any other
     * value stops hasMore from requesting.
     */
    public static int end = 0;
    /**
     * A single backing list reused across loads: fresh loads clear and refill it, and load-more
     * appends to it, before it is handed to the adapter.
     */
    List<BookMerInfo> list = new ArrayList<BookMerInfo>();

    @Override
    protected int exInitLayout() {
        super.exInitLayout();
        return R.layout.activity_my_book;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected boolean exInterceptOnCreateBefore(Bundle savedInstanceState) {
        // Registers this activity as the network callback target before the base onCreate logic
        // continues.
        initIble(this, null, null);
        return super.exInterceptOnCreateBefore(savedInstanceState);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        shoppingButton.setOnClickListener(this);

        // Pulling works only from the top; further pages come through hasMore rather than a pull
        // from the end.
        bookListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        bookListView.setScrollingWhileRefreshingEnabled(true);
        bookListView.initRefreshLayout();
        bookListView.setOnRefreshListener(new MyBookRefreshListener(this));
        recyclerView = bookListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        showFNNavigationBar();
        fnNavigationBar.setTitle(R.string.book_mine);
    }

    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override
    protected BaseRequest exRequest() {
        return FNRequest.getInstance();
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new MyBookOperaListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces a fresh page-1 load on every resume when the network is available, replacing
        // whatever list was shown.
        isLoadingMore = false;
        if (StringHelper.getInstance().isNetworkAvailable(mContext)) {
            requestBookList(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the adapter's countdown timers while the screen is not visible; onResume starts a
        // fresh load that builds a new adapter.
        stopAdapterTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(FLAG_KEY, 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public Map<String, String> onInitNet(int what) {
        Map<String, String> maps = null;
        switch (what) {
            case REQUEST_BOOK_LIST:
                // The book list request has no extra params; any other request code gets null.
                maps = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return maps;
    }


    @Override
    public void onSuccess(int what, Object result, boolean isCache, String msg) {

        // Clears the pending flag and the refresh spinner first, so even an empty or error reply
        // allows the next load-more and ends the pull animation.
        isLoadMorePending = false;
        LoadingDialog.dismiss();
        if (bookListView != null) {
            Logger.getInstance().e("Exception " + TAG + "--onSuccess--onRefreshComplete()");
            bookListView.onRefreshComplete();
        }

        Logger.getInstance().e("Exception " + TAG + "--onSuccess--" + result);

        if (StringHelper.getInstance().isEmpty(result)) {
            return;
        }
        switch (what) {
            case REQUEST_BOOK_LIST:
                if (result instanceof NetBookResponInfo) {
                    bookResponseBody = ((NetBookResponInfo) result).getBody();
                    // An error reply or a missing body leaves list and adapter unchanged.
                    if (isError(what, ((NetBookResponInfo) result)) || bookResponseBody == null) {
                        Logger.getInstance().e("Exception " + TAG + "--onSuccess-- bookResponInfoBean is:" + bookResponseBody);
                        break;
                    }
                    // Example: a reply with end 0 and next 2 makes the next hasMore call request
                    // page 2.
                    end = bookResponseBody.getEnd();
                    nextPage = bookResponseBody.getNext();
                    // Fresh load: the list is replaced and a new adapter is created through
                    // showBookList, which shows the no-data layout if the page is empty.
                    if (!isLoadingMore) {
                        if (list != null) {
                            list.clear();
                            list.addAll(bookResponseBody.getListing());
                        }
                        showBookList(list);
                    } else {
                        // Load-more: items are appended and the existing adapter is refreshed;
                        // nothing is shown if no adapter exists yet.
                        if (list != null) {
                            list.addAll(bookResponseBody.getListing());
                            updateAdapterList(list);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int what, int e, String errorMsg, String data) {

        isLoadMorePending = false;
        LoadingDialog.dismiss();
        if (bookListView != null) {
            bookListView.onRefreshComplete();
        }

        Logger.getInstance().e("Exception " + TAG + "--onError--");
        // Error code -2 only shows a network toast. Other errors show the no-data layout only when
        // nothing is listed, so items already on screen stay visible.
        if (e == -2) {
            ToastManager.getInstance().show(this, R.string.net_error);
        } else {
            if (list.size() == 0) {
                showNoDataLayout();
            }
        }
        Logger.getInstance().e("Exception " + TAG + "=e{" + e + "}" + "/message{"
                + errorMsg + "}/what{" + what + "}");

    }


    @Override
    public void onItemClick(View v, int position, String merchandiseId) {
        Logger.getInstance().d("merchandiseId:" + merchandiseId);
        MerDetailActivity.launch(this, merchandiseId);
    }

    @Override
    public void onCountdownFinished() {
        // Clearing isLoadingMore makes the page-1 reply replace the list and rebuild the adapter
        // rather than append.
        isLoadingMore = false;
        requestBookList(1);
    }

    @Override
    public void onListEmpty() {
        showNoDataLayout();
    }

    @Override
    public boolean hasMore() {
        // Returns true whenever end is 0, even while a request is pending; only the first such
        // call starts a request, and isLoadMorePending blocks the rest until a reply.
        if (end == 0) {
            if (!isLoadMorePending) {
                isLoadMorePending = true;
                isLoadingMore = true;
                requestBookList(nextPage);
            }
            return true;
        } else {
            // On the last page, the append mode is switched off so later replies replace the list.
            isLoadingMore = false;
            return false;
        }
    }

    public static void launch(Activity a, String flag) {
        Intent intent = new Intent(a, MyBookActivity.class);
        intent.putExtra(MyBookActivity.FLAG_KEY, flag);
        ActivityNavigator.getInstance().startActivity(a, intent);
    }

    //***************************************************
    //私有方法
    //***************************************************

    private void showBookList(List<BookMerInfo> list) {
        if (list != null && list.size() > 0) {
            showListContent();
            // A new adapter is built for each fresh load, with this activity as its listener for
            // item clicks, countdowns, an empty list and paging.
            bookListAdapter = new BookListAdapter(MyBookActivity.this, list);
            bookListAdapter.setItemClickListener(this);
            bookListAdapter.setCountdownFinishedListener(this);
            bookListAdapter.setEmptyListListener(this);
            bookListAdapter.setHasMoreChecker(this);
            recyclerView.setAdapter(bookListAdapter);
        } else {
            showNoDataLayout();
        }
    }

    final void requestBookList(int page) {
        // The loading dialog appears only for fresh loads, only when the pull-to-refresh spinner
        // is not already showing, and only while the activity is not finishing; a failure to show
        // it is just logged.
        if (!isLoadingMore && (bookListView == null || !bookListView.isRefreshing()) && !isFinishing()) {
            try {
                LoadingDialog.show(this);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().e("Exception :" + TAG + "--showProgress--" + e);
            }
        }
        // Timers are stopped before each fresh request. A fresh load then builds a new adapter that runs
        // its own timers.
        if (!isLoadingMore) {
            this.stopAdapterTimer();
        }
        // The page number is put into the request body by UserApi; the reply arrives in onSuccess
        // or onError under REQUEST_BOOK_LIST.
        Map<String, String> body = UserApi.getInstance().buildPageBody(page);
        requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.apptListing, body, REQUEST_BOOK_LIST, true, NetBookResponInfo.class);
    }

    private void showNoDataLayout() {
        bookListContentView.setVisibility(View.GONE);
        bookListNoDataLayout.setVisibility(View.VISIBLE);
    }

    private void showListContent() {
        bookListContentView.setVisibility(View.VISIBLE);
        bookListNoDataLayout.setVisibility(View.GONE);
    }

    private void stopAdapterTimer() {
        // Safe to call before any adapter exists, for example on the first resume.
        if (this.bookListAdapter != null) {
            bookListAdapter.stopTimer();
        }
    }

    private void updateAdapterList(List<BookMerInfo> newList) {
        // The adapter receives the same list object that was appended to, then redraws all rows.
        if (this.bookListAdapter != null) {
            bookListAdapter.setList(newList);
            bookListAdapter.notifyDataSetChanged();
        }
    }

}
