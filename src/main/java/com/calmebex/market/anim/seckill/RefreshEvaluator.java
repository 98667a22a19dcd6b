/*
 * A float TypeEvaluator exposed as an enum. Each constant's constructor picks a delegate evaluator
 * from its id, and evaluate casts the boxed start and end values to Float before handing them to
 * that delegate.
 */
package com.calmebex.market.anim.seckill;

import com.nineoldandroids.animation.TypeEvaluator;

public enum RefreshEvaluator implements TypeEvaluator {
    SCROLLER_EVALUATOR("scroller");

    private final String _id;
    private TypeEvaluator<Float> mEvaluator;

    RefreshEvaluator(final String id) {
        _id = id;
        // Only the id "scroller" assigns a delegate, and SCROLLER_EVALUATOR is the only constant,
        // so mEvaluator is set for every existing constant.
        if ("scroller".equals(_id)) {
            mEvaluator = new LinearEvaluator();
        }
    }

    @Override
    public String toString() {
        return _id;
    }

    @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateFloat(fraction, (Float) startValue, (Float) endValue);
    }

    public Float evaluateFloat(float fraction, Float startValue, Float endValue) {
        return mEvaluator.evaluate(fraction, startValue, endValue);
    }

    private final class LinearEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return evaluateLinear(fraction, (Float) startValue, (Float) endValue);
        }

        public Float evaluateLinear(float fraction, Float startValue, Float endValue) {
            // This is a straight linear blend: fraction 0.25 from 0 to 100 gives 0 + 100 * 0.25 =
            // 25. Fractions outside 0..1 go past the ends.
            return startValue + (endValue - startValue) * fraction;
        }
    }
}
