/*
 * Shows a paged list of redeemed gift coupons and loads more records when the user pulls up at the
 * bottom of the list. Setup binds the navigation buttons and the pull-to-refresh list. exInitAfter
 * then asks GiftApi for page pageIndex with onePageSize rows, passing a query callback that
 * carries the loadingMore flag. exMessage reacts to three message ids: build the adapter over
 * giftItems, refresh it after another page, or repeat the request. Paging stops once the loaded
 * rows or pages reach the totals in couponGiftList, and a failed response replaces the list with
 * the empty layout.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.CouponGiftAdapter;
import com.calmebex.market.account.api.GiftApi;
import com.calmebex.market.account.bean.NetCouponGiftList;
import com.calmebex.market.account.bean.NetCouponGiftListitem;
import com.calmebex.market.account.view.CouponGiftPullToRefreshListView;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.NavigationBar;
import com.calmebex.market.view.NavigationButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class CouponGiftRecordActivity extends FNBaseActivity implements View.OnClickListener {

    /**
     * Holds the totals of the latest response; updateLoadMode reads totalSize and totalpageSize
     * from it, so it has to be set before a list message is handled.
     */
    public NetCouponGiftList couponGiftList;
    /**
     * One-based page number sent with each request; after creation only incrementPageIndex changes
     * it.
     */
    public int pageIndex = 1;
    public int onePageSize = 10;
    /**
     * Passed as-is into each query callback; setLoadingMore is the only method here that changes
     * it.
     */
    public boolean loadingMore = false;
    @ViewInject(R.id.shopping)
    private TextView shoppingButton;
    private NavigationButton rightButton;
    private TextView leftButton;
    @ViewInject(R.id.coupon_gift_list)
    CouponGiftPullToRefreshListView couponListView;
    @ViewInject(R.id.coupon_gift_list_no_data_layout)
    LinearLayout noDataLayout;

    private final static int MSG_SHOW_LIST = 1111;
    private final static int MSG_REFRESH_DONE = 1222;
    private final static int MSG_RELOAD = 1333;
    private CouponGiftAdapter adapter;
    /**
     * Handed to CouponGiftAdapter when MSG_SHOW_LIST builds it; updateLoadMode compares its size
     * with totalSize to decide whether more pages remain.
     */
    ArrayList<NetCouponGiftListitem> giftItems = new ArrayList<>();

    @Override
    protected int exInitLayout() {
        return R.layout.activity_coupon_gift_record;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("礼品券兑换记录");

        leftButton = navigationBar.getLeftButton();
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton = navigationBar.getRightButton();
        rightButton.setText("兑换");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        shoppingButton.setOnClickListener(this);

        couponListView.setOnRefreshListener(new CouponGiftRecordRefreshListener(CouponGiftRecordActivity.this));
        // PULL_FROM_END enables only the pull-up gesture at the end of the list, which acts as
        // load-more; the labels below are set on the end loading layout alone, as the false, true
        // arguments select.
        couponListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        couponListView.setupListView();

        couponListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        couponListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        couponListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放开始刷新");
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Requests the first page using the fields' starting values: page 1, 10 rows, loadingMore
        // false.
        requestGiftList(pageIndex, onePageSize, loadingMore);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new CouponGiftRecordOperaListener(CouponGiftRecordActivity.this);
    }

    final void incrementPageIndex() {
        pageIndex++;
    }

    final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * The parameters shadow the fields of the same names, so callers pass the current values
     * explicitly; a loading dialog opens before the asynchronous request.
     */
    private void requestGiftList(int pageIndex, int onePageSize, boolean loadingMore) {
        LoadingDialog.show(CouponGiftRecordActivity.this);
        GiftApi.getInstance().requestGiftList(pageIndex, onePageSize, new CouponGiftRecordQueryCallback(CouponGiftRecordActivity.this, loadingMore));
    }

    final void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        couponListView.setVisibility(View.GONE);
    }

    @Override
    protected void exMessage(int id, Message msg) {
        super.exMessage(id, msg);
        switch (id) {
            case MSG_SHOW_LIST:
                // A new adapter is made on each MSG_SHOW_LIST; MSG_REFRESH_DONE relies on this
                // case having run first, because this is the only place adapter is assigned.
                adapter = new CouponGiftAdapter(this, giftItems);
                couponListView.setAdapter(adapter);
                updateLoadMode();
                break;
            case MSG_REFRESH_DONE:
                adapter.notifyDataSetChanged();
                // Ends the pull-up animation started by the gesture before deciding whether paging
                // stays enabled.
                couponListView.onRefreshComplete();
                updateLoadMode();
                break;
            case MSG_RELOAD:
                // Repeats the request with the current page and flag, without changing pageIndex.
                requestGiftList(pageIndex, onePageSize, loadingMore);
                break;

        }
    }

    @Override
    public boolean isError(int bizID, ApiResponse apiResponse) {
        // A missing response and any non-zero errorCode both count as errors: the list is hidden
        // and the empty layout shown, and only the non-null case toasts errorDesc. Returning true
        // reports the error.
        if (apiResponse == null || apiResponse.errorCode != 0) {
            if (apiResponse == null) {
                Logger.getInstance().e("isError ====> 操作失败：net == null");
            } else {
                ToastManager.getInstance().show(mContext, apiResponse.errorDesc);
                Logger.getInstance().e("isError ====> 操作失败：status:{" + apiResponse.errorCode + "}/message:{" + apiResponse.errorDesc + "}");
            }
            showNoData();
            return true;
        }
        return false;
    }


    @Override
    protected BaseRequest exRequest() {
        return FNRequest.getInstance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right://兑换
                startActivity(new Intent(mContext, CouponGiftActivity.class));
                break;
            case R.id.shopping: //去购物
                Intent toRf = new Intent(mContext, MainActivity.class);
                toRf.putExtra("flag", 2);
                startActivity(toRf);
                break;
            case R.id.left_tv: //返回
                back();
                break;
        }
    }

    /**
     * Turns paging off once either limit is reached, and nothing in this class turns it back on.
     * Example: totalSize 25 with 10 rows a page; after the third page giftItems holds 25 rows, 25
     * >= 25, so pulling is disabled.
     */
    private void updateLoadMode() {
        if (giftItems.size() >= couponGiftList.totalSize || pageIndex > couponGiftList.totalpageSize)
            couponListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


}
