/*
 * Each method starts an ObjectAnimator from the view's current value, read through ViewHelper, to
 * a fixed target. A call made mid-animation therefore carries on from where the view is, without a
 * jump.
 */
package com.calmebex.market.anim.account;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * The favourites list's float buttons: when the back-to-top button comes in, the float cart moves
 * up by its own height to make room; when it goes, the cart moves back.
 */
public class FavoriteAnimator {

    public void animateCartForward(View cart, int duration) {
        // The target is minus the cart's current height, so a 120 px cart ends at translationY
        // -120. A cart that is not yet laid out has height 0 and does not move.
        ObjectAnimator.ofFloat(cart, "translationY", ViewHelper.getTranslationY(cart), -cart.getHeight()).setDuration(duration).start();
    }

    public void animateCartBackward(View cart, int duration) {
        ObjectAnimator.ofFloat(cart, "translationY", ViewHelper.getTranslationY(cart), 0f).setDuration(duration).start();
    }

    public void animateBackTopIn(View backTop, int duration) {
        ObjectAnimator.ofFloat(backTop, "alpha", ViewHelper.getAlpha(backTop), 1f).setDuration(duration).start();
    }

    public void animateBackTopOut(View backTop, int duration) {
        ObjectAnimator.ofFloat(backTop, "alpha", ViewHelper.getAlpha(backTop), 0f).setDuration(duration).start();
    }
}
