/*
 * Ties a temporary view to the promotional screen's animation. The view becomes visible when the
 * animation starts. When the animation ends, the view is removed from the activity's animation
 * container and hidden, and the cart count is refreshed. Repeats are ignored.
 */
package com.calmebex.market.home.activity;

import android.view.View;
import android.view.animation.Animation;

class PromotionalAnimationListener implements Animation.AnimationListener {

    final PromotionalActivity promotionalActivity;
    final View targetView;

    PromotionalAnimationListener(PromotionalActivity promotionalActivity, View targetView) {
        this.promotionalActivity = promotionalActivity;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        promotionalActivity.animContainer.removeView(targetView);
        targetView.setVisibility(View.GONE);

        promotionalActivity.refreshCartCount();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
