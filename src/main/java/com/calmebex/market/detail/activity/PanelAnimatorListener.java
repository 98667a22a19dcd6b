/*
 * Makes the background and similarity content visible as a panel animation starts, and the close
 * button visible only after it ends.
 */
package com.calmebex.market.detail.activity;

import android.animation.Animator;
import android.view.View;

class PanelAnimatorListener implements Animator.AnimatorListener {

    final MerDetailActivity activity;

    PanelAnimatorListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.backgroundView.setVisibility(View.VISIBLE);
        activity.similarityContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel too, so the button also appears when the
        // animation is cancelled.
        activity.similarCloseButton.setVisibility(View.VISIBLE);
    }
}
