/*
 * Dialog button callback for InvoiceListActivity: the positive button dismisses the dialog, and no
 * other button is handled here.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class InvoiceDialogCallback extends MaterialDialog.ButtonCallback {

    final InvoiceListActivity activity;

    InvoiceDialogCallback(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }

}
