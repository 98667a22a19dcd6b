/*
 * Dialog button callback whose positive button first runs the default ButtonCallback handling and
 * then closes the dialog.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class DialogPositiveDismissCallback extends MaterialDialog.ButtonCallback {
    final AddressBookBaseActivity activity;

    DialogPositiveDismissCallback(AddressBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
    }
}
