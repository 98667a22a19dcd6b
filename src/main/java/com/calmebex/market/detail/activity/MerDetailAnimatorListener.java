package com.calmebex.market.detail.activity;

import android.view.View;

import android.animation.Animator;

/**
 * Hide animation of the similar goods panel: the close button goes first, and at the end the
 * panel and the dimmed background are hidden.
 */
class MerDetailAnimatorListener implements Animator.AnimatorListener {
    final MerDetailActivity activity;

    MerDetailAnimatorListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.similarCloseButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.backgroundView.setVisibility(View.GONE);
        activity.similarityContent.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
