/*
 * Closes a MaterialDialog when its positive button is pressed, after the base ButtonCallback
 * handling has run.
 */
package com.calmebex.market.shopcart.adapter.rows;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dismiss dialog callback.
 */
class DismissDialogCallback extends MaterialDialog.ButtonCallback {

    final ShopCartBaseRow row;

    DismissDialogCallback(ShopCartBaseRow row) {
        this.row = row;
    }

    @Override public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
    }

}
