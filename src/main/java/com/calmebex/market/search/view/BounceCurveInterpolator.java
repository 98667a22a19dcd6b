/*
 * Maps an animation fraction to a curve that rises to 1, dips slightly below it and then settles
 * at 1. The work is split into three phases, with boundaries at about 0.6 and 0.8.
 */
package com.calmebex.market.search.view;

import android.view.animation.Interpolator;

class BounceCurveInterpolator implements Interpolator {
    BounceCurveInterpolator(VerticalSlidingLayout layout) {
        slidingLayout = layout;
    }
    @Override
    public float getInterpolation(float f) {
        // The phase flags and the result are stored in fields and are worked out again on every
        // call, so no earlier input changes the current result.
        boolean beforeSecondEnd = true;
        boolean beforeFirstEnd;
        // The float input is widened to double and compared with the widened float 0.6, so an
        // input of exactly 0.6f falls into the middle phase.
        if (Double.compare(f, 0.6000000238418579D) < 0)
            beforeFirstEnd = beforeSecondEnd;
        else
            beforeFirstEnd = false;
        inFirstPhase = beforeFirstEnd;
        if (Double.compare(f, 0.800000011920929D) >= 0) {
            beforeSecondEnd = false;
        }
        inMiddlePhase = beforeSecondEnd;
        if (inFirstPhase) {
            // Quadratic ease-in from 0 to 1. For example, an input of 0.3 gives 0.25.
            value = Math.pow(f / 0.6000000238418579D, 2D);
        } else if (!inFirstPhase && inMiddlePhase) {
            // A parabola that equals 1 at both 0.6 and 0.8 and dips between them. At 0.7 it gives
            // 0.2 × 0.1 × (−0.1) / 0.04 + 1 = 0.95.
            value = 0.20000000298023224D
                    * ((double) f - 0.6000000238418579D)
                    * ((double) f - 0.800000011920929D)
                    / Math.pow(0.19999998807907104D, 2D) + 1.0D;
        } else {
            // A smaller dip that equals 1 at both 0.8 and 1.0. At 0.9 it gives about 0.99.
            value = 0.03999999910593033D
                    * ((double) f - 0.800000011920929D)
                    * ((double) f - 1.0D)
                    / Math.pow(0.19999998807907104D, 2D) + 1.0D;
        }
        return (float) value;
    }
    private static final double FIRST_PHASE_END = 0.6000000238418579D;
    private static final double SECOND_PHASE_END = 0.800000011920929D;
    private static final double FIRST_PHASE_COEF = 0.05000000074505806D;
    private static final double SECOND_PHASE_COEF = 0.009999999776482582D;
    private boolean inFirstPhase;
    private boolean inMiddlePhase;
    private double value;
    final VerticalSlidingLayout slidingLayout;
}
