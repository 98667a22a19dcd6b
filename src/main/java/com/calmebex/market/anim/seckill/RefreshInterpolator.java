/*
 * Named easing curves exposed as an Interpolator enum. Each constant's constructor maps its id to
 * one private curve object, and getInterpolation forwards the animation progress to it. The curves
 * are a five-cycle platform CycleInterpolator, a four-period sine held in 0..1, a bounce made of
 * four parabolic arcs, and a viscous-fluid exponential ease.
 */
package com.calmebex.market.anim.seckill;

import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

/**
 * 动画插值器
 */
public enum RefreshInterpolator implements Interpolator {
    CYCLE_INTERPOLATOR("cycle"),
    SINE_INTERPOLATOR("sine"),
    BOUNCE_INTERPOLATOR("bounce"),
    VISCOUS_FLUID_INTERPOLATOR("viscous_fluid");

    private final String _id;
    private Interpolator mInterpolator;

    RefreshInterpolator(final String id) {
        _id = id;
        // Each of the four constant ids matches exactly one branch, so every constant ends up with
        // a non-null mInterpolator.
        if ("sine".equals(_id)) {
            mInterpolator = new SineInterpolator();
        } else if ("bounce".equals(_id)) {
            mInterpolator = new BounceInterpolator();
        } else if ("cycle".equals(_id)) {
            // The platform curve is sin(2π·cycles·t), so with 5 cycles the output swings between
            // -1 and 1 five times over the run.
            mInterpolator = new CycleInterpolatorWrapper(5f);
        } else if ("viscous_fluid".equals(_id)) {
            mInterpolator = new ViscousFluidInterpolator();
        }
    }

    @Override
    public String toString() {
        return _id;
    }

    @Override
    public float getInterpolation(float input) {
        return mInterpolator.getInterpolation(input);
    }

    /**
     * CycleInterpolator 循环往复的效果
     */
    private final class CycleInterpolatorWrapper implements Interpolator {
        private final CycleInterpolator cycleInterpolator;

        public CycleInterpolatorWrapper(float cycles) {
            cycleInterpolator = new CycleInterpolator(cycles);
        }

        @Override
        public float getInterpolation(float input) {
            return cycleInterpolator.getInterpolation(input);
        }
    }

    /**
     * SineInterpolator 正弦动画
     */
    private final class SineInterpolator implements Interpolator {

        /**
         * This is 2π·4, which gives four full sine periods as progress goes from 0 to 1.
         */
        private final static double angularFrequency = (2 * Math.PI) * 4;

        @Override
        public float getInterpolation(float t) {
            // Halves and lifts the sine into 0..1: t = 0 gives 0.5, and t = 1/16 gives sin(π/2),
            // so 0.5 * (1 + 1) = 1.0.
            return (float) (0.5f * (1 + Math.sin(angularFrequency * t)));
        }
    }

    /**
     * BounceInterpolator
     * 模拟球碰撞到地面的反弹效果
     */
    private final class BounceInterpolator implements Interpolator {
        private double firstDivide = 0.5; //0 <x< 1 ，第一段的结束位置
        private double secondDivide = 0.75; //firstDivide <x< 1
        private double thirdDivide = 0.9;//secondDivide <x< 1
        private double firstDamping = 0.4; //0<x<1  表示第一个阻尼值
        private double secondDamping = 0.2; //0<x<1  表示第二个阻尼值
        private double thirdDamping = 0.05;//0<x<1  表示第三个阻尼值
        /**
         * These are scratch flags, overwritten on every getInterpolation call; they only describe
         * the most recent input.
         */
        private boolean inFirstSegment;
        private boolean inSecondSegment;
        private boolean inThirdSegment;
        /**
         * Each coefficient is damping·(2/width)², so its arc's value at the segment midpoint is
         * exactly minus the damping. For example, the first arc uses 16 and 16·0.25·(0.25−0.5) =
         * −1, and the second uses 25.6 and 25.6·0.125·(−0.125) = −0.4.
         */
        private double firstCoefficient = Math.pow(2.0 / firstDivide, 2);
        private double secondCoefficient = firstDamping * Math.pow(2.0 / (secondDivide - firstDivide), 2);
        private double thirdCoefficient = secondDamping * Math.pow(2.0 / (thirdDivide - secondDivide), 2);
        private double fourthCoefficient = thirdDamping * Math.pow(2.0 / (1 - thirdDivide), 2);

        /**
         * 按输入所在的分段计算对应抛物线上的值
         */
        @Override
        public float getInterpolation(float input) {
            // The tests overlap, since an input below firstDivide is also below secondDivide and
            // thirdDivide. Only the if-else order below selects a single segment.
            inFirstSegment = Double.compare(input, firstDivide) < 0;
            inSecondSegment = Double.compare(input, secondDivide) < 0;
            inThirdSegment = Double.compare(input, thirdDivide) < 0;
            if (inFirstSegment) {
                // Every arc is zero at both of its segment ends, so the output returns to 0 at
                // 0.5, 0.75, 0.9 and 1.
                return (float) (firstCoefficient * input * (input - firstDivide));
            } else if (inSecondSegment) {
                return (float) (secondCoefficient * (input - firstDivide) * (input - secondDivide));
            } else if (inThirdSegment) {
                return (float) (thirdCoefficient * (input - secondDivide) * (input - thirdDivide));
            } else {
                // This branch covers input at or above 0.9, including 1, where the arc ends at 0.
                return (float) (fourthCoefficient * (input - thirdDivide) * (input - 1));
            }
        }
    }

    /**
     * 粘性流体效果插值器
     */
    private static final class ViscousFluidInterpolator implements Interpolator {
        /**
         * scale is a compile-time constant, so viscousFluidCurve already sees 8 while
         * normalization and offset are being initialised. normalization must stay declared before
         * offset, which reads it.
         */
        private static final float scale = 8.0f;
        /**
         * normalization rescales the curve so its value at t = 1 becomes 1.
         */
        private static final float normalization = 1.0f / viscousFluidCurve(1.0f);
        /**
         * This equals 1 minus the normalised curve at 1, which is 0 up to float rounding.
         */
        private static final float offset = 1.0f - normalization * viscousFluidCurve(1.0f);

        /**
         * @param x 输入值
         * @return 指数曲线上的值
         */
        private static float viscousFluidCurve(float x) {
            // At scaled x = 1 both branches give 1/e, so the curve is continuous where they meet.
            final float start = (float) (1 / Math.E);
            x *= scale;
            // Below scaled 1, that is t < 0.125, the curve is x − (1 − e^−x) and starts slowly.
            // For example, t = 0.0625 gives x = 0.5 and 0.5 − 0.3935 = 0.1065.
            if (x < 1) {
                x -= (1.0f - (float) Math.exp(-x));
            } else {
                // Above that point the curve approaches 1 exponentially from 1/e, slowing toward
                // the end.
                x = start + (1.0f - (float) Math.exp(1 - x)) * (1 - start);
            }
            return x;
        }

        /**
         * getInterpolation是执行动画效果的方法，通过系统回调。
         *
         * @param t 动画进度
         * @return 计算动画数学插值
         */
        @Override
        public float getInterpolation(float t) {
            float interpolated = normalization * viscousFluidCurve(t);
            // The offset is added only to positive values, so t = 0 still returns exactly 0.
            return (interpolated > 0) ? interpolated + offset : interpolated;
        }
    }
}
