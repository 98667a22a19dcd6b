package com.calmebex.market.detail.activity;

import android.animation.ValueAnimator;

/**
 * Hide animation of the similar goods panel: the reverse of PanelAnimatorUpdateListener, the
 * background fading from half to none.
 */
class MerDetailAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MerDetailActivity activity;

    MerDetailAnimatorUpdateListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        activity.similarityContent.setTranslationY(value);
        if (value <= activity.translationRange) {
            activity.similarLayout.setTranslationY(value - activity.translationRange);
        }
        activity.backgroundView.setAlpha((1 - valueAnimator.getAnimatedFraction()) * 0.5f);
    }
}
