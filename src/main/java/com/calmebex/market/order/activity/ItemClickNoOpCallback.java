/*
 * A material-dialog list callback that ignores every selection. The stored activity is never read.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ItemClickNoOpCallback implements MaterialDialog.ListCallback {
    final SubmitOrderActivity activity;

    ItemClickNoOpCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
    }
}
