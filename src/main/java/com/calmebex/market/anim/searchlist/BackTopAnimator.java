/*
 * Each method builds one ObjectAnimator on translationY or alpha and starts it at once. Unlike
 * FavoriteAnimator, the start values are fixed, so a call made mid-animation first jumps the view
 * to the start value.
 */
package com.calmebex.market.anim.searchlist;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Slides the bars of a goods list in and out as it scrolls (the top bar up by its height, the
 * bottom bar down by its height) and fades the back-to-top button.
 */
public class BackTopAnimator {

    /** The top bar comes back from offset (negative: its height above) to its place. */
    public void showTopBar(View view, int offset, int duration) {
        // Starting from offset, for example -56 for a 56 px bar, the bar slides down to 0.
        ObjectAnimator.ofFloat(view, "translationY", offset, 0f).setDuration(duration).start();
    }

    /** The top bar goes up to offset (negative: its height). */
    public void hideTopBar(View view, int offset, int duration) {
        ObjectAnimator.ofFloat(view, "translationY", 0f, offset).setDuration(duration).start();
    }

    /** The bottom bar comes up from height below to its place. */
    public void showBottomBar(View view, int height, int duration) {
        // With height 48 the bar starts 48 px below its place and rises to 0.
        ObjectAnimator.ofFloat(view, "translationY", height, 0f).setDuration(duration).start();
    }

    /** The bottom bar goes down by its height. */
    public void hideBottomBar(View view, int height, int duration) {
        ObjectAnimator.ofFloat(view, "translationY", 0f, height).setDuration(duration).start();
    }

    public void fadeIn(View view, int duration) {
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration).start();
    }

    public void fadeOut(View view, int duration) {
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(duration).start();
    }

    /** The back-to-top button appears. */
    public void show(View view, int duration) {
        fadeIn(view, duration);
    }

    /** The back-to-top button disappears. */
    public void hide(View view, int duration) {
        fadeOut(view, duration);
    }
}
