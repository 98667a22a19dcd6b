/*
 * Cancel button handler for the balance-edit dialog; it closes the dialog only if it is still
 * showing and leaves the owner's usedBalance unchanged.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class BalanceCancelListener implements View.OnClickListener {
    final BalanceEditDialogShowListener owner;
    final MaterialDialog dialog;

    BalanceCancelListener(BalanceEditDialogShowListener owner, MaterialDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
