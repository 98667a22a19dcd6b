/*
 * Animator listener that sets its target view to GONE once an animation ends.
 * ViewAnimUtils.hideWithScale attaches it, so a view that has scaled up and faded out also stops
 * taking layout space.
 */
package com.calmebex.market.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class HideOnAnimationEnd implements Animator.AnimatorListener {

    final View targetView;

    HideOnAnimationEnd(View targetView) {
        this.targetView = targetView;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.targetView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
