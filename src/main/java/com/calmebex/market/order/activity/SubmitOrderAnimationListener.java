/*
 * When the animation it listens to ends, it removes the footer spacer, hides the floating address
 * layout and clears isSubmitPending on SubmitOrderActivity. Start and repeat events are ignored.
 */
package com.calmebex.market.order.activity;

import android.view.View;
import android.view.animation.Animation;

import com.calmebex.market.R;

class SubmitOrderAnimationListener implements Animation.AnimationListener {
    final SubmitOrderActivity activity;

    SubmitOrderAnimationListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE removes the spacer; INVISIBLE keeps the layout's space.
        activity.footerView.findViewById(R.id.space_for_address_bar).setVisibility(View.GONE);
        activity.floodAddressLayout.setVisibility(View.INVISIBLE);
        // isSubmitPending is cleared only once the animation has ended, so the flag stays set for
        // the whole run of the animation.
        activity.isSubmitPending = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
