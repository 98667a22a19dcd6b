package com.calmebex.market.utils;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.a.ac;
import com.nineoldandroids.a.m;

public class ViewAnimUtils {

    private static m hideAnimator;

    private static m showAnimator;

    /**
     * 淡入显示
     */
    public static void showView(View view, int duration) {
        if (hideAnimator != null)
            hideAnimator.cancel();

        if (!view.isShown()) {
            view.setVisibility(View.VISIBLE);
            showAnimator = m.a(
                    view,
                    ac.a("alpha", 0, 1),
                    ac.a("scaleX", 1f, 1f),
                    ac.a("scaleY", 1f, 1f)).ap(duration);
            showAnimator.start();
        }

    }

    /**
     * 隐藏的时候是放大并透明效果
     */
    public static void hideWithScale(View view, int duration) {
        if (showAnimator != null)
            showAnimator.cancel();

        hideAnimator = m
                .a(view,
                        ac.a("alpha", 1f, 0),
                        ac.a("scaleX", 0.85f, 1.5f),
                        ac.a("scaleY", 0.85f, 1.5f)).ap(duration);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.start();
        hideAnimator.d(new HideOnAnimationEnd(view));
    }

    /**
     * 淡出后隐藏
     */
    public static void hideWithFade(View view, int duration) {
        if (showAnimator != null)
            showAnimator.cancel();

        hideAnimator = m
                .a(view, ac.a("alpha", 1f, 0))
                .ap(duration);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.start();
        hideAnimator.d(new HideOnFadeEnd(view));
    }
}
