/*
 * Paged list of refund and return orders, loaded through ReturnOrderPresenter. loadOrders stores
 * the load mode and paging parameters in the presenter through a series of commands and issues
 * LOAD_DATA last. Results arrive in onResult, which fills the adapter and ends the list's refresh
 * or load-more state. pageIndex holds the last page shown and advances only after a load-more that
 * returned orders. Tapping an order or its apply action opens ReturnDetailActivity or a web page,
 * chosen by whether the order has a return H5 url.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.common.bean.newbean.OrderList;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.adapter.OrderReturnAdapter;
import com.calmebex.market.order.model.OrderListDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.ReturnOrderPresenter;
import com.calmebex.market.order.type.OrderType;
import com.calmebex.market.order.view.PresenterCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;

/**
 * 退款/退货列表
 */
public class ReturnListActivity extends CalmebexActivityWithBack implements OrderReturnAdapter.ApplyReturnListener,
        OrderReturnAdapter.ReturnClickListener, PresenterCallback, PullToRefreshAndLoadMoreListView.LoadMoreListener {

    private PullToRefreshAndLoadMoreListView listView;
    private OrderReturnAdapter adapter;
    private View noDataView;
    private TextView shoppingButton;
    /**
     * Orders requested per page.
     */
    private int pageSize = 10;
    /**
     * Last page loaded, starting at 1; load-more asks for pageIndex + 1, and only a successful
     * non-empty load-more advances it.
     */
    private int pageIndex = 1;
    /**
     * Built at construction with this activity as its PresenterCallback, so results come back
     * through onResult.
     */
    private final BasePresenter presenter = new ReturnOrderPresenter(this);

    @Override protected int exInitLayout() {
        return R.layout.activity_return_list;
    }

    @Override protected void exInitView() {
        pageId = "39";

        listView = (PullToRefreshAndLoadMoreListView) findViewById(R.id.listview);
        adapter = new OrderReturnAdapter(this);
        adapter.setReturnClickListener(this);
        adapter.setApplyListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshAndOnLoadMoreListener(this);
        listView.resetFooter();
        noDataView = findViewById(R.id.layout_no_data);
        noDataView.setVisibility(View.GONE);
        shoppingButton = (TextView) findViewById(R.id.shopping);
        shoppingButton.setOnClickListener(new ReturnListHomeClickListener(this));

        // The first load is a refresh of page 1, not a load-more.
        loadOrders(false);
    }

    @Override public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        this.showFNNavigationBar();
        this.setTitle(getString(R.string.return_list_title));
        this.getNavigationLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
    }

    @Override public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new ReturnListOperaListener(this);
    }


    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();

    }

    @Override public void onResult(BasePresenter.PresenterResult presenterResult) {
        // Results of other types are ignored, but the loading dialog is dismissed after any
        // result.
        if (presenterResult instanceof ReturnOrderPresenter.ReturnOrderResult) {
            handleReturnOrderResult((ReturnOrderPresenter.ReturnOrderResult) presenterResult);
        }
        LoadingDialog.dismiss();
    }

    private void handleReturnOrderResult(ReturnOrderPresenter.ReturnOrderResult returnOrderResult) {
        // Reads the flag stored under the key that loadOrders deposits; it decides whether a
        // refresh or a load-more is finished.
        boolean isLoadMore = (boolean) returnOrderResult.get("is_load_more");

        if (returnOrderResult.isSuccess()) {
            OrderList mOrderList = returnOrderResult.getOrderList();
            if (mOrderList != null && mOrderList.getOrderList() != null && mOrderList.getOrderList().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                // Load-more advances to the page just fetched and keeps loading enabled while
                // pages remain. For example, with 3 total pages pageIndex becomes 2, and 3 > 2
                // keeps it enabled; once pageIndex reaches 3, loading stops.
                if (isLoadMore) {
                    pageIndex++;
                    listView.onLoadComplete(mOrderList.getTotalPageCount() > pageIndex);
                } else {
                    // Refresh drops the old rows before the first page is added and resets
                    // pageIndex to 1.
                    adapter.clear();
                    pageIndex = 1;
                    listView.onRefreshComplete(mOrderList.getTotalPageCount() > pageIndex);
                }
                if (mOrderList.getOrderList() != null && mOrderList.getOrderList().size() > 0) {
                    adapter.addOrders(mOrderList.getOrderList());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Success with no orders ends refresh or load-more with no further pages, leaves
                // pageIndex unchanged and keeps the adapter's rows.
                if (isLoadMore) {
                    listView.onLoadComplete(false);
                } else {
                    listView.onRefreshComplete(false);
                }
            }
        } else {
            ToastUtils.showShortToast(returnOrderResult.getErrorDesc());
            // A failed load-more leaves further loading enabled, while a failed refresh disables
            // it.
            if (isLoadMore) {
                listView.onLoadComplete(true);
            } else {
                listView.onRefreshComplete(false);
            }
        }
        // Passes null as the header time after every result.
        listView.setHeadTime(null);
    }

    private void loadOrders(boolean isLoadMore) {
        // first_load reads as true when the presenter holds no value; depositing false below
        // limits the loading dialog to the very first load.
        boolean isFirstLoad = (boolean) presenter.execute(BasePresenter.Command.FETCH, "first_load", true);
        if (isFirstLoad) {
            LoadingDialog.show(this);
            presenter.execute(BasePresenter.Command.DEPOSIT, "first_load", false);
        }

        OrderListDataModel.OrderListParams params = new OrderListDataModel.OrderListParams();
        params.setChannel(MiscRequestManager.getInstance().getChannel());
        params.setOnePageSize(pageSize);
        // Load-more requests the next page without changing pageIndex; handleReturnOrderResult
        // advances it on success.
        params.setPageIndex(isLoadMore ? pageIndex + 1 : pageIndex);

        // Mode, model state and request parameters are all set before LOAD_DATA, which must stay
        // last.
        presenter.execute(BasePresenter.Command.DEPOSIT, "is_load_more", isLoadMore);
        presenter.execute(BasePresenter.Command.SET_MODEL_STATE, OrderType.RETURNED.ordinal());
        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params);
        presenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    @Override public void onContainerClick(int position) {
        Order order = (Order) adapter.getItem(position);
        if (order != null) {
            String url = order.getReturn_h5url();
            // Routes by return_h5url. A null or empty url opens ReturnDetailActivity with the
            // EXTRA_ORDER_ID and rId extras it reads. Otherwise AppWebActivity opens the url as
            // content.
            if (StringUtils.isEmpty(url)) {
                Intent intent = new Intent(this, ReturnDetailActivity.class);
                intent.putExtra("EXTRA_ORDER_ID", order.getOrderId());
                intent.putExtra("rId", order.getReturnId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AppWebActivity.class);
                intent.putExtra("content", url);
                startActivity(intent);
            }
        }
    }

    @Override public void onRefresh(PullToRefreshAndLoadMoreListView listView) {
        // Pull-to-refresh restarts paging from page 1.
        pageIndex = 1;
        loadOrders(false);
    }

    @Override public void onLoadMore(PullToRefreshAndLoadMoreListView listView) {
        loadOrders(true);
    }

    @Override public void onApplyReturn(Order order) {
        // Same routing rule as onContainerClick, but the adapter passes the order itself rather
        // than a position.
        if (order != null) {
            if (StringUtils.isEmpty(order.getReturn_h5url())) {
                Intent intent = new Intent(this, ReturnDetailActivity.class);
                intent.putExtra("EXTRA_ORDER_ID", order.getOrderId());
                intent.putExtra("rId", order.getReturnId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AppWebActivity.class);
                intent.putExtra("content", order.getReturn_h5url());
                startActivity(intent);
            }
        }
    }
}
