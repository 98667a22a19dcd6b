/*
 * On the submit dialog's positive button, calls the activity's addFetchOrderList after the base
 * handler runs.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class OrderSubmitDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    OrderSubmitDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.addFetchOrderList();
    }
}
