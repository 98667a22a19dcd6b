/*
 * A material-dialog list callback whose selection handler is empty, so picking a row changes
 * nothing. The activity is kept but unused.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ItemSelectionNoOpCallback implements MaterialDialog.ListCallback {
    final SubmitOrderActivity activity;

    ItemSelectionNoOpCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
    }
}
