/*
 * Chooses which page to open once a payment flow returns. navigateAfterPayment reads the activity
 * and an optional OrderAdminInfo from the params map. A successful payment with admin info opens
 * AdminOrderSuccessActivity; every other outcome goes to navigateToOrderList. That path opens the
 * order list for the order, finishes the current activity unless it is already the list, and shows
 * a popup for success, cancel or failure.
 */
package com.calmebex.market.order.payment;

import android.app.Activity;
import android.content.Intent;

import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.order.activity.AdminOrderSuccessActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.order.bean.OrderAdminInfo;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.payment.mode.PaymentMode;

import java.util.Map;

final class OrderPaymentNavigator {

    /**
     * 当支付成功/失败放回专区之后进行页面跳转
     *
     * @param params      参数map
     * @param paymentMode 支付方式
     */
    public void navigateAfterPayment(PaymentMode paymentMode, Map<String, Object> params) {
        Activity activity = (Activity) params.get("activity");
        OrderAdminInfo orderAdminInfo = (OrderAdminInfo) params.get("order_admin_info");
        // With no activity in params, nothing is shown or opened.
        if (activity != null) {
            if (paymentMode.isPaymentSuccess()) {
                if (orderAdminInfo != null) {
                    ToastUtils.showSuccessPopup();
                    openAdminSuccess(activity, orderAdminInfo);
                } else {
                    // Success without admin info still gets its success popup, shown at the end of
                    // navigateToOrderList.
                    navigateToOrderList(paymentMode, activity, orderAdminInfo, params);
                }
            } else {
                navigateToOrderList(paymentMode, activity, orderAdminInfo, params);
            }
        }
    }

    /**
     * 支付结束后页面跳转到订单列表
     *
     * @param activity   当前活动页
     * @param adminInfo  订单信息
     * @param paymentMode 支付方式
     */
    private void navigateToOrderList(PaymentMode paymentMode, Activity activity, OrderAdminInfo adminInfo, Map<String, Object> params) {
        if (activity != null) {
            // The cart-clear notice and the finish call are both skipped when the caller is
            // already the order list.
            if (!(activity instanceof OrderListActivity)) {
                MonitorHub.getInstance().notifyCartClear();
            }
            // Only the presence of the key matters: a pre_sale_type entry with any value, even
            // null, selects the pre-sale list. The order id comes from adminInfo when present,
            // otherwise from the order_id entry.
            if (params.containsKey("pre_sale_type")) {
                OrderListActivity.openPreSaleWithOrderId(activity,
                        adminInfo != null ? adminInfo.getOrderId() : (String) params.get("order_id"));
            } else {
                OrderListActivity.openWithOrderId(activity,
                        adminInfo != null ? adminInfo.getOrderId() : (String) params.get("order_id"));
            }
            if (!(activity instanceof OrderListActivity)) {
                activity.finish();
            }

            // The popup is shown after the new page is started. Cancellation is checked only for
            // payments that did not succeed.
            if (paymentMode.isPaymentSuccess()) {
                ToastUtils.showSuccessPopup();
            } else {
                if (paymentMode.isCancelled()) {
                    ToastUtils.showCancelPopup();
                } else {
                    ToastUtils.showFailPopup();
                }
            }
        }
    }


    /**
     * Passes the admin info as an extra under the key "OrderResoponIfno", spelled as it stands,
     * together with type 2.
     */
    private void openAdminSuccess(Activity activity, OrderAdminInfo orderAdminInfo) {
        Intent intent = new Intent(activity, AdminOrderSuccessActivity.class);
        intent.putExtra("OrderResoponIfno", orderAdminInfo);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
