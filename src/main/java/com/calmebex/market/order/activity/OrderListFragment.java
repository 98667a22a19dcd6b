/*
 * Displays one tab of the user's orders in a pull-to-refresh list with paging.
 * ReturnOrderPresenter feeds the normal list and SearchOrderPresenter feeds keyword search; both
 * report through onResult, whose handleListResult fills OrderListAdapter, moves pageIndex and sets
 * the footer or an error view. Loading is lazy: the hosting pager calls lazyLoad when the tab is
 * selected, and a list result that arrives before the view exists is kept in pendingResult. Row
 * actions from the adapter, such as pay, confirm receipt, rebuy and details, go to APIs,
 * activities or ShopcartModel, whose rebuy outcome comes back through update.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.utils.InputHelper;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.common.bean.newbean.OrderList;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.adapter.orderlist.OrderListAdapter;
import com.calmebex.market.order.callback.OrderStateListener;
import com.calmebex.market.order.api.OrderActionApi;
import com.calmebex.market.order.model.OrderListDataModel;
import com.calmebex.market.order.model.OrderListSearchDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.ReturnOrderPresenter;
import com.calmebex.market.order.presenter.SearchOrderPresenter;
import com.calmebex.market.order.type.OrderType;
import com.calmebex.market.order.view.listener.PresenterCallback;
import com.calmebex.market.shopcart.bean.ShopCartResponInfo;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.BitmapUtils;

import java.util.Observable;
import java.util.Observer;

public class OrderListFragment extends BaseFragment
        implements OrderStateListener,
        PresenterCallback, PullToRefreshAndLoadMoreListView.LoadMoreListener,
        Observer {

    private static final String TAG = "com.calmebex.market.order.ui.OrderListFragment";

    /**
     * Image loader created in exInitLayout and released in onDestroyView, and handed to the
     * adapter with each batch of orders.
     */
    private BitmapUtils requestTag;
    private ShopcartModel shopcartModel;

    private PullToRefreshAndLoadMoreListView listView;
    private OrderListAdapter adapter;
    private int orderMode;      //是不是预售：当为零表示不是预售；当为1的时候表示预售
    private boolean allOrdersMode;  //是不是进的全部标签页面
    /**
     * True while a non-empty keyword is active; refresh, load more and activity results then
     * search instead of loading the normal list.
     */
    boolean searching;
    private int orderChannel;   //为0不是团购，为1是团购
    /**
     * Last keyword passed to onSearch; the search paths also need it to be non-null.
     */
    String keyword;

    private OrderType orderType = OrderType.ALL;
    private int pageSize = 10;
    /**
     * Last page shown, starting at 1. Requests for more ask for pageIndex + 1, and only a
     * successful non-empty load-more advances it.
     */
    int pageIndex = 1;
    /**
     * Set by onActivityResult so the next successful refresh jumps to the first row; it is cleared
     * after use and by a manual refresh.
     */
    private boolean scrollToTop = false;
    private ReturnOrderPresenter presenter = new ReturnOrderPresenter(this);
    private ReturnOrderPresenter.ReturnOrderResult pendingResult = null;
    private SearchOrderPresenter searchPresenter = new SearchOrderPresenter(this);
    /**
     * Guards lazyLoad; it stays true while there is no network, so a later tab selection tries
     * again.
     */
    private boolean firstLoad = true;

    @Override
    protected int exInitLayout() {
        requestTag = Utils.createBitmapUtils(getActivity(), TAG);

        return R.layout.fragment_order_list;
    }

    @Override
    protected void exInitView(View view) {

        // The loading dialog shown here is dismissed in onResult.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(getActivity());
        }
        FontUtils.applyDefaultFont((ViewGroup) view, getActivity());
        // allOrdersMode is true only for the ALL type when orderMode is not 1, so setOrderType and
        // setOrderMode must be called before the view is created.
        if (orderType==OrderType.ALL&&orderMode!=1) {
            allOrdersMode = true;
        } else {
            allOrdersMode = false;
        }

        listView = (PullToRefreshAndLoadMoreListView) view.findViewById(R.id.order_list);

        adapter = new OrderListAdapter(getActivity(), allOrdersMode, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshAndOnLoadMoreListener(this);

        // The list stays hidden until a result or an error view makes it visible.
        listView.setVisibility(View.GONE);
        listView.resetFooter();
    }

    @Override
    protected void exInitAfter() {

        // Replays a list result that arrived before exInitView set listView.
        if (pendingResult != null) {
            onResult(pendingResult);
        }

        // Registered here and removed in onDestroyView; rebuy notifications from the cart model
        // arrive in update.
        shopcartModel = new ShopcartModel();
        shopcartModel.addObserver(this);
    }

    @Override
    public void onDestroyView() {
        Utils.releaseBitmapUtils(requestTag);
        requestTag = null;
        // Null if the view is destroyed before exInitAfter ran.
        if (shopcartModel!=null) {
            shopcartModel.deleteObserver(this);
        }
        super.onDestroyView();
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Retry callback used when the base fragment shows its no-network view at creation.
        return new OrderListEmptyStateCallback(this);
    }


    @Override
    public void onResult(BasePresenter.PresenterResult result) {
        // Only the two list result types are handled, but the loading dialog is dismissed for any
        // result.
        if (result instanceof ReturnOrderPresenter.ReturnOrderResult) {
            handleListResult((ReturnOrderPresenter.ReturnOrderResult) result);
        }

        if (result instanceof SearchOrderPresenter.SearchOrderResult) {
            handleListResult((SearchOrderPresenter.SearchOrderResult) result);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Called when the tab is selected. With no network it shows the error view and leaves
     * firstLoad true; otherwise it starts one refresh-style load, and later calls do nothing.
     */
    public void lazyLoad() {
        if (firstLoad) {
            if (!StringHelper.getInstance().isNetworkConnected(FNApplication.getContext())) {
                showNetworkError();
            } else {
                operaHide(false);
                loadOrders(false);
                firstLoad = false;
            }
        }
    }

    /**
     * Success with orders either appends (load more) or replaces the rows (refresh). Success with
     * no orders ends load more, or shows the adapter's header rows on refresh. Error 9000 asks the
     * activity to re-login, and any other failure either keeps load-more retryable or shows the
     * network error view.
     */
    private void handleListResult(ReturnOrderPresenter.ReturnOrderResult result) {
        if (listView!=null) {

            // The flag deposited by loadOrders comes back on the result; it must be present, since
            // a null would fail when unboxed.
            boolean loadMore = (boolean) result.get("load_more");

            if (result.isSuccess()) {
                OrderList orderList = result.getOrderList();
                if (orderList!=null&&orderList.getOrderList()!=null
                        &&orderList.getOrderList().size() > 0) {
                    // Example: pageIndex 2, load more fetches page 3 of 5 total, so pageIndex
                    // becomes 3 and 5 > 3 keeps load-more on; after page 5, 5 > 5 is false and it
                    // stops.
                    if (loadMore) {    //load more
                        pageIndex++;

                        adapter.addOrderItems(requestTag, orderList, false);
                        showListReady();
                        listView.onLoadComplete(orderList.getTotalPageCount() > pageIndex);
                    } else { //refresh
                        // Callers reset pageIndex to 1 before a refresh, so the count restarts
                        // there. With one total page, 1 > 1 is false and the footer offers no
                        // more.
                        pageIndex = 1;

                        adapter.clearItems();
                        adapter.addOrderItems(requestTag, orderList, true);
                        showListReady();
                        listView.onRefreshComplete(orderList.getTotalPageCount() > pageIndex);

                        if (scrollToTop) {
                            listView.getRefreshableView().setSelection(0);
                            scrollToTop = false;
                        }
                    }
                } else if (loadMore) {  //load more returned nothing
                    // An empty load-more tells the footer there are no more pages and leaves
                    // pageIndex unchanged.
                    listView.onLoadComplete(false);
                } else
                    showOrderList(orderList);
            } else if (result.getErrorCode()==9000) {
                ((FNBaseActivity) getActivity()).alertReLoginDialog(result.getErrorDesc());
            } else {
                // pageIndex was not advanced, so keeping load-more enabled lets the user request
                // the same page again.
                if (loadMore) {  //load more failed
                    listView.onLoadComplete(true);
                    showListReady();
                } else {    //first time or refresh failed
                    // A failed refresh disables the footer and shows the no-network view with
                    // OrderListRefreshCallback for retry.
                    listView.onRefreshComplete(false);
                    showNetworkError();
                }
            }

            // Runs after every handled result, including the re-login case.
            listView.setHeadTime("");
        } else {
            // The view is not built yet, so the result is kept for exInitAfter; a newer result
            // overwrites an older one.
            pendingResult = result;
        }
    }

    /**
     * Same branching and paging rules as the ReturnOrderResult overload, applied to search
     * results.
     */
    private void handleListResult(SearchOrderPresenter.SearchOrderResult result) {
        if (listView!=null) {

            boolean loadMore = (boolean) result.get("load_more");

            if (result.isSuccess()) {
                OrderList orderList = result.getOrderList();
                if (orderList!=null&&orderList.getOrderList()!=null
                        &&orderList.getOrderList().size() > 0) {
                    if (loadMore) {    //load more
                        pageIndex++;

                        adapter.addOrderItems(requestTag, orderList, false);
                        showListReady();
                        listView.onLoadComplete(orderList.getTotalPageCount() > pageIndex);
                    } else { //refresh
                        pageIndex = 1;

                        adapter.clearItems();
                        adapter.addOrderItems(requestTag, orderList, true);
                        showListReady();
                        listView.onRefreshComplete(orderList.getTotalPageCount() > pageIndex);

                        if (scrollToTop) {
                            listView.getRefreshableView().setSelection(0);
                            scrollToTop = false;
                        }
                    }

                } else if (loadMore) {  //load more returned nothing
                    listView.onLoadComplete(false);
                } else
                    showOrderList(orderList);
            } else if (result.getErrorCode()==9000) {
                ((FNBaseActivity) getActivity()).alertReLoginDialog(result.getErrorDesc());
            } else {
                if (loadMore) {  //load more failed
                    listView.onLoadComplete(true);
                    showListReady();
                } else {    //first time or refresh failed
                    listView.onRefreshComplete(false);
                    showNetworkError();
                }
            }

            listView.setHeadTime("");
        }
    }

    protected void loadOrders(boolean isLoadMore) {
        // Only a refresh shows the loading dialog, and only when one is not already up.
        if (!isLoadMore&&!LoadingDialog.isShowing()) {
            LoadingDialog.show(getActivity());
        }

        OrderListDataModel.OrderListParams params = new OrderListDataModel.OrderListParams();
        params.setChannel(MiscRequestManager.getInstance().getChannel());
        params.setOnePageSize(pageSize);
        // Example: with pageIndex 2, load more requests page 3 and a refresh requests page 2,
        // which is why callers set pageIndex to 1 before refreshing.
        params.setPageIndex(isLoadMore?pageIndex+1:pageIndex);
        params.setIsGroup(orderChannel);
        params.setIsPreSell(orderMode);
        // Sends four commands in a fixed order: the load_more flag for handleListResult, the order
        // type's ordinal, the request params, and LOAD_DATA last.
        presenter.sendCommand(BasePresenter.Command.DEPOSIT, "load_more", isLoadMore);

        presenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE, getOrderType().ordinal());
        presenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, params);
        presenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * Search counterpart of loadOrders with the same paging and command order, except that it
     * shows the loading dialog on every call, load more included.
     */
    protected void searchOrders(boolean isLoadMore, String keyword) {
        LoadingDialog.show(mActivity);

        OrderListSearchDataModel.SearchParams searchParams = new OrderListSearchDataModel.SearchParams();
        searchParams.setKeyword(keyword);
        searchParams.setPageSize(pageSize);
        searchParams.setPageIndex(isLoadMore?pageIndex+1:pageIndex);

        searchPresenter.sendCommand(BasePresenter.Command.DEPOSIT, "load_more", isLoadMore);
        searchPresenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE, getOrderType().ordinal());
        searchPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, searchParams);
        searchPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
    }

    private void showNetworkError() {
        listView.setVisibility(View.VISIBLE);

        // OrderListRefreshCallback is handed to the base fragment's no-network view as its retry
        // hook.
        operaShowNotNetwork(new OrderListRefreshCallback(this));
    }

    private void showListReady() {
        listView.setVisibility(View.VISIBLE);
        // Turns pull-from-start back on after showOrderList disabled it.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Used when a refresh returns no orders: it clears the rows, asks the adapter for header rows
     * for this order type and search state, and disables pulling and loading more.
     */
    private void showOrderList(OrderList orderList) {
        listView.setVisibility(View.VISIBLE);
        pageIndex = 1;

        adapter.clearItems();
        adapter.addListHeaders(requestTag, orderList, orderType,searching);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.onRefreshComplete(false);
    }

    public void requestOrderAction(int actionType, String orderId, String orderSn, String parameter) {
        // The reply goes to OrderReceiveCallback, which gets this fragment.
        OrderActionApi.getInstance().fetchConfirmReceive(actionType, orderId, orderSn, parameter, new OrderReceiveCallback(this));
    }

    @Override
    public void openPackage(int actionType, String orderId, String orderSn, String parameter) {
        // Confirms receipt with the user first; OrderCancelDialogCallback gets the same action
        // arguments for the user's choice.
        new MaterialDialog.Builder(getActivity())
                .content(R.string.my_order_confirm_received_dialog_content)
                .positiveText(R.string.my_order_confirm_received_dialog_pos)
                .negativeText(R.string.my_order_confirm_received_dialog_neg)
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new OrderCancelDialogCallback(this, actionType, orderId, orderSn, parameter))
                .show();
    }

    @Override
    public void onOrderClick(String orderId, int type) {
        // The model's notification for this rebuy reaches update.
        shopcartModel.asyncOrderRebuy(orderId, type);
    }

    @Override
    public void onSearch(String keyword) {
        this.keyword = keyword;
        // An empty keyword ends search mode, yet the request below still goes through searchOrders
        // with that empty keyword.
        if ("".equals(this.keyword)) {
            searching = false;
        } else {  //重新搜索
            searching = true;
        }
        pageIndex = 1;
        searchOrders(false, this.keyword);
        InputHelper.getInstance().hideSoftInput(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 with result code 100 reloads page 1 and scrolls to the top
        // afterwards; any other result is ignored.
        if (requestCode==99
                &&resultCode==100) {
            pageIndex = 1;
            scrollToTop = true;

            if (searching&&keyword!=null) {
                searchOrders(false, keyword);
            } else {
                loadOrders(false);
            }
        }
    }

    @Override
    public void openDsDetail(int orderId, String orderSn, String typeId) {
        PackageDeliveryActivity.open(getActivity(), orderSn, typeId, orderId);
    }

    @Override
    public void goPay(Order order) {
        LoadingDialog.show(getActivity());
        FragmentActivity activity = getActivity();
        // Virtual orders go straight to RechargeableCardActivity with the amount and pay code;
        // others fetch the order detail first, answered through OrderDetailCallback with the host
        // activity.
        if (activity!=null&&activity instanceof PaymentBaseActivity) {

            OrderListActivity paymentBaseActivity = (OrderListActivity) activity;
            if (order.getIsVirtual()==1) {
                RechargeableCardActivity.launchWithOrder(activity, order.getOrderId(), order.getNeedPay(), order.getPayment().getPay_code());
            } else {
                //这个方法会有一个通知的回调
                OrderActionApi.getInstance().fetchOrderDetail(order.getOrderId(), new OrderDetailCallback(this, paymentBaseActivity, order));
            }

        }
    }

    /**
     * The cast requires the host to be an OrderListActivity.
     */
    @Override
    public void onOrderAction(String orderId, int requestCode) {
        ((OrderListActivity) getActivity()).startOrderDetailForResult(orderId, requestCode);
    }

    @Override
    public void openOrderDs(String orderId, int dsNo) {
        // Both this method and cancelOrder open the order detail with their int as the request
        // code.
        onOrderAction(orderId, dsNo);
    }

    @Override
    public void cancelOrder(String orderId, int requestCode) {
        onOrderAction(orderId, requestCode);
    }

    @Override
    public void onSubOrderClick(int dsNo, String orderId, String subOrderId) {
        openDsDetail(dsNo, orderId, subOrderId);
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onRefresh(PullToRefreshAndLoadMoreListView refreshView) {
        // Restarts at page 1 and cancels any pending scroll-to-top; while a keyword search is
        // active it reloads the search instead.
        pageIndex = 1;
        scrollToTop = false;

        if (searching&&this.keyword!=null) {   //重新搜索
            searchOrders(false, this.keyword);
        } else {
            loadOrders(false);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshAndLoadMoreListView loadView) {
        // Asks for pageIndex + 1 from whichever source the list shows now; pageIndex moves only
        // when that result succeeds.
        if (searching&&keyword!=null) {
            searchOrders(true, this.keyword);
        } else {
            loadOrders(true);
        }
    }

    public void setOrderChannel(int orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    @Override
    public void update(Observable observable, Object data) {

        // The dialog is dismissed first, then the first matching case below wins.
        LoadingDialog.dismiss();

        if (observable==null) {
            return;
        }
        // Re-login is raised only while the fragment is in the foreground; otherwise a 9000 error
        // falls through to the toast check.
        if (observable instanceof BaseData
                && ((BaseData) observable).getErrorCode()==9000 && isForeground()) {
            ((FNBaseActivity) getActivity()).alertReLoginDialog(((BaseData) observable).getErrorDesc());
            return;
        }
        if (ToastUtils.showErrorIfFailed(observable)) {
            return;
        }

        // Only integer notifications from this fragment's own cart model are acted on.
        if (observable==shopcartModel && data!=null && data instanceof Integer) {
            switch ((int) data) {
                case 14:
                    ShopCartResponInfo cartResponInfo = shopcartModel.getBody();
                    if (cartResponInfo!=null) {
                        if (!Utils.isEmpty(cartResponInfo.getMessage())) {
                            ToastUtils.showShortToast(cartResponInfo.getMessage());
                        }

                        int code = shopcartModel.getBody().getReturnCode();
                        // Return codes 0 and 1 open the cart screen; any other code only shows the
                        // message, if any.
                        if (code==0||code==1) {
                            MainActivity.launchCart(getActivity());
                        }
                    }
                    break;
            }
        }
    }
}
