package com.calmebex.market.order.activity;

import android.view.animation.Animation;

import com.calmebex.market.R;

/**
 * Ends the address-bar hide animation.
 */
class SubmitOrderAnimationListener implements Animation.AnimationListener {
    final SubmitOrderActivity activity;

    SubmitOrderAnimationListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is GONE, which removes the spacer. 4 is INVISIBLE, which keeps the layout's space.
        activity.footerView.findViewById(R.id.space_for_address_bar).setVisibility(8);
        activity.floodAddressLayout.setVisibility(4);
        // Cleared last, only after the views have settled.
        activity.isSubmitPending = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
