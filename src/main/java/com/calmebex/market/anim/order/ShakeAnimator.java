/*
 * A static helper whose private constructor keeps it from being instantiated.
 */
package com.calmebex.market.anim.order;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shakes an input sideways to show that its value was refused (the identity row's name and ID
 * card number): from fromX to toX pixels and back, three times, over the given duration.
 */
public final class ShakeAnimator {

    private ShakeAnimator() {
    }

    public static void shake(View view, float fromX, float toX, long durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // The offset follows a sine over three periods, so it swings toward toX and just as far
        // past fromX the other way, and it ends at fromX again.
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(durationMillis);
        view.startAnimation(animation);
    }
}
