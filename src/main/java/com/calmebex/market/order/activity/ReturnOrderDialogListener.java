/*
 * Confirm handler for a cancel or return dialog on the order detail screen.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class ReturnOrderDialogListener extends MaterialDialog.ButtonCallback {
    
    private final OrderDetailActivity activity;
    private final int actionCode;
    private final String orderSeq;
    private final String orderId;
    private final String orderNo;
    
    ReturnOrderDialogListener(OrderDetailActivity activity, int actionCode, String orderSeq, String orderId,
            String orderNo) {
        this.activity = activity;
        this.actionCode = actionCode;
        this.orderSeq = orderSeq;
        this.orderId = orderId;
        this.orderNo = orderNo;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Sends requestCancel with the action code and the order identifiers captured at
        // construction. It then sets result code 100 but does not finish the activity. Cancel only
        // dismisses.
        activity.requestCancel(actionCode, orderSeq,
                orderId, orderNo);
        activity.setResult(100);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
