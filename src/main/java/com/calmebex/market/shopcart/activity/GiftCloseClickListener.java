/*
 * Closes ChooseGiftActivity on click by calling finish directly, rather than a back method.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

class GiftCloseClickListener implements View.OnClickListener {

    final ChooseGiftActivity activity;

    GiftCloseClickListener(ChooseGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
