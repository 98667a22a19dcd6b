/*
 * Responds to a click on a ChooseGiftActivity view by showing a toast with the fixed text
 * "clicked"; no activity state changes.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

import com.calmebex.market.utils.ToastUtils;

class GiftLogClickListener implements View.OnClickListener {

    final ChooseGiftActivity activity;

    GiftLogClickListener(ChooseGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showToast("clicked");
    }

}
