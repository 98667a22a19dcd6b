/*
 * Applies each animation frame: the float moves the content and the layout, and the fraction sets
 * the background alpha.
 */
package com.calmebex.market.detail.activity;

import android.animation.ValueAnimator;

class PanelAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MerDetailActivity activity;

    PanelAnimatorUpdateListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        activity.similarityContent.setTranslationY(value);
        // similarLayout moves only while value is within translationRange; with range 400 and
        // value 300 it sits at -100.
        if (value <= activity.translationRange) {
            activity.similarLayout.setTranslationY(value - activity.translationRange);
        }
        // Fraction 0 to 1 gives alpha 0 to 0.5; halfway is 0.25.
        activity.backgroundView.setAlpha(valueAnimator.getAnimatedFraction() * 0.5f);
    }
}
