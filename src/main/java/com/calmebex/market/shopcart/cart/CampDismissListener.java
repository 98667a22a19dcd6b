/*
 * Click handler for the campaign dialog's close button; it only dismisses the dialog it was built
 * with.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

class CampDismissListener implements View.OnClickListener {
    final CampChooseDialog dialog;

    CampDismissListener(CampChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
