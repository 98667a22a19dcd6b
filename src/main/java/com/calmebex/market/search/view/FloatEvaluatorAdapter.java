/*
 * A float evaluator that interpolates linearly from the start value to the end value.
 */
package com.calmebex.market.search.view;

import com.nineoldandroids.animation.FloatEvaluator;

class FloatEvaluatorAdapter extends FloatEvaluator {
    FloatEvaluatorAdapter(VerticalSlidingLayout.SlidingAnimator animator) {
        owner = animator;
    }
    @Override
    public Float evaluate(float f, Number startValue, Number endValue) {
        // The result is start + (end − start) × f. For example, start 10, end 30 and f 0.25 give
        // 15. A fraction outside 0–1 extrapolates past the ends.
        float start = startValue.floatValue();
        return Float.valueOf(
                start + (endValue.floatValue() - start) * f
        );
    }
    final VerticalSlidingLayout.SlidingAnimator owner;
}
