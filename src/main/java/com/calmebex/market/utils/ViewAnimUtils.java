/*
 * Shows and hides views with nineoldandroids ObjectAnimators: showView fades a hidden view in,
 * while hideWithScale and hideWithFade animate it out and attach a listener that sets it GONE at
 * the end. The last show and hide animators are kept in static fields shared by every view, so
 * each call cancels the opposite animation first, even if that animation belongs to another view.
 */
package com.calmebex.market.utils;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class ViewAnimUtils {

    private static ObjectAnimator hideAnimator;

    private static ObjectAnimator showAnimator;

    /**
     * 淡入显示
     */
    public static void showView(View view, int duration) {
        if (hideAnimator != null)
            hideAnimator.cancel();

        // Views already on screen are left alone, so repeated calls do not restart the fade.
        if (!view.isShown()) {
            view.setVisibility(View.VISIBLE);
            // Scale runs from 1 to 1 so that a view last hidden by hideWithScale, left at 1.5,
            // comes back at normal size.
            showAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat("alpha", 0, 1),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1f)).setDuration(duration);
            showAnimator.start();
        }

    }

    /**
     * 隐藏的时候是放大并透明效果
     */
    public static void hideWithScale(View view, int duration) {
        if (showAnimator != null)
            showAnimator.cancel();

        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0),
                        PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.5f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.5f)).setDuration(duration);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.start();
        hideAnimator.addListener(new HideOnAnimationEnd(view));
    }

    /**
     * 淡出后隐藏
     */
    public static void hideWithFade(View view, int duration) {
        if (showAnimator != null)
            showAnimator.cancel();

        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1f, 0))
                .setDuration(duration);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.start();
        hideAnimator.addListener(new HideOnFadeEnd(view));
    }
}
