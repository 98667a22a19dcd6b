/*
 * Closes the promotional screen by finishing its activity when the bound view is clicked.
 */
package com.calmebex.market.home.activity;

import android.view.View;

class PromotionalCloseListener implements View.OnClickListener {

    final PromotionalActivity promotionalActivity;

    PromotionalCloseListener(PromotionalActivity promotionalActivity) {
        this.promotionalActivity = promotionalActivity;
    }

    @Override
    public void onClick(View v) {
        promotionalActivity.finish();
    }
}
