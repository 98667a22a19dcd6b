/*
 * Handles the order-detail reply used to start paying a modified order. On success it takes the
 * order id, amount due, pay code, the oversea flag of the first ds entry and the status of the
 * first pre-sell entry. It passes these, with the order's pre type, to the activity's pay-list
 * screen. A network error only closes the loading dialog and shows no message.
 */
package com.calmebex.market.order.activity;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.common.bean.newbean.OrderDetailResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.List;

class OrderDetailCallback implements ApiCallback {
  final OrderListActivity activity;
  final OrderListFragment fragment;
  final Order order;

  OrderDetailCallback(OrderListFragment fragment, OrderListActivity activity, Order order) {
    this.fragment = fragment;
    this.activity = activity;
    this.order = order;
  }

  @Override
  public void onError(int requestId, int errorCode, String message, String userData) {
    LoadingDialog.dismiss();
  }

  @Override
  public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
    // The loading dialog is closed on every success path, including a reply with an empty body,
    // which then ends without any message.
    if (response.isOperationSuccessful()) {
      LoadingDialog.dismiss();
      OrderDetailResponse detailResponse = (OrderDetailResponse)response.getBody();
      if (detailResponse != null) {
        OrderDetail orderDetail = detailResponse.getOrderDetail();
        if (orderDetail != null) {
          String orderId = orderDetail.getOrderId();
          // These chained getters expect the detail to carry a pay list with a need-pay entry and
          // a payment.
          String price = orderDetail.getPayList().getNeedPay().getPrice();
          int payCode = orderDetail.getPayment().getPay_code();
          List<DsList> dsList = orderDetail.getDsList();
          // Only the first ds entry counts, and a null or empty list gives 0. For example, entries
          // with oversea 1 then 0 give 1.
          int oversea = (dsList != null && dsList.size() > 0) ? dsList.get(0).getOversea() : 0;
          // Nothing starts if the order id or the price is empty, and the user sees no message.
          if (!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(price)) {
            // Likewise, only the first pre-sell entry's status is used, and it defaults to 0 when
            // the list is null or empty.
            int preSellStatus = (orderDetail.getPayList().getPreSell() != null
                && orderDetail.getPayList().getPreSell().size() > 0)
                ? orderDetail.getPayList().getPreSell().get(0).getStatus() : 0;
            this.activity.startPayListForModify(orderId, price, payCode, oversea, preSellStatus, this.order.getPreType());
          }
        }
      }
      return;
    }
    // An unsuccessful response dismisses the dialog and shows the server's error description.
    LoadingDialog.dismiss();
    ToastUtils.showShortToast(response.errorDesc);
  }
}
