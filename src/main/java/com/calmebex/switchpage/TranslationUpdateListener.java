/*
 * Applies each animation frame to currentPage as a horizontal translation equal to the negated
 * animated value. An animated value of 120 gives translationX -120.
 */
package com.calmebex.switchpage;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 动画过程中水平平移当前页
 */
class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BasePageContainer pageContainer;

    TranslationUpdateListener(BasePageContainer pageContainer) {
        this.pageContainer = pageContainer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        ViewHelper.setTranslationX(pageContainer.currentPage, -(Float) animation.getAnimatedValue());
    }
}
