/*
 * Exception-dialog listener with a single action. The close button is hidden and has an empty
 * label. The query button, labelled as going back to the cart, dismisses the dialog and opens
 * MainActivity with a flag extra of 1.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.home.activity.MainActivity;

class OrderErrorMainCallback implements ExceptionDialog.ExceptionDialogListener {
    final SubmitOrderActivity activity;

    OrderErrorMainCallback(final SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getCloseText() {
        return "";
    }

    @Override
    public String getQueryText() {
        return activity.getString(R.string.submit_order_return_back_shop_cart);
    }

    @Override
    public boolean isCloseVisible() {
        return false;
    }

    /**
     * Left empty because the close button is reported as hidden.
     */
    @Override
    public void onCloseClick(MaterialDialog dialog, View view) {
    }

    @Override
    public void onQueryClick(MaterialDialog dialog, View view) {
        // A null dialog is skipped and MainActivity is still started.
        if (dialog != null) dialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("flag", 1);
        activity.startActivity(intent);
    }
}
