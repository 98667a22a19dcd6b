/*
 * Dialog callback that closes the given MaterialDialog and then closes, through dismissSafely, the
 * AddShopcartDialog it was built for.
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.utils.progress.LoadingDialog;

class RefreshConfirmListener implements LoadingDialog.DialogCallback {
    final AddShopcartDialog callback;

    RefreshConfirmListener(AddShopcartDialog callback) {
        this.callback = callback;
    }

    @Override
    public void onDialogReady(MaterialDialog dialog) {
        dialog.dismiss();
        callback.dismissSafely();
    }
}
