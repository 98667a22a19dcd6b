/*
 * Handles the positive button of a payment dialog. After the default ButtonCallback handling, it
 * starts MainActivity from the payment activity with an int extra named flag set to 1.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.home.activity.MainActivity;

class MainPageNavigationListener extends MaterialDialog.ButtonCallback {
    final PaymentBaseActivity activity;

    MainPageNavigationListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent it = new Intent(activity, MainActivity.class);
        it.putExtra("flag", 1);
        activity.startActivity(it);
    }
}
