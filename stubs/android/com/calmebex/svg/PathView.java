// Stand-in for the SVG path drawing view library (com.calmebex.svg), which no registry serves:
// draws a loading mark (a ring) stroke by stroke as its PathAnimator runs.
package com.calmebex.svg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class PathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path drawn = new Path();
    private float percentage = 1f;
    private PathAnimator animator;

    public PathView(Context context) {
        this(context, null);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#e53935"));
    }

    public void setPercentage(float percentage) {
        this.percentage = Math.max(0f, Math.min(1f, percentage));
        invalidate();
    }

    public PathAnimator getPathAnimator() {
        if (animator == null) {
            animator = new PathAnimator(this);
        }
        return animator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = paint.getStrokeWidth();
        path.reset();
        path.addArc(new RectF(inset, inset, w - inset, h - inset), -90, 359.9f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PathMeasure measure = new PathMeasure(path, false);
        drawn.reset();
        measure.getSegment(0, measure.getLength() * percentage, drawn, true);
        canvas.drawPath(drawn, paint);
    }

    /** Draws the view's path from nothing to whole: delay, duration, interpolator, repeat. */
    public static class PathAnimator {
        private final PathView view;
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        PathAnimator(PathView view) {
            this.view = view;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    PathAnimator.this.view.setPercentage((Float) a.getAnimatedValue());
                }
            });
        }

        public PathAnimator delay(int delay) {
            animator.setStartDelay(delay);
            return this;
        }

        public PathAnimator duration(int duration) {
            animator.setDuration(duration);
            return this;
        }

        public PathAnimator setDuration(int duration) {
            return duration(duration);
        }

        public PathAnimator interpolator(Interpolator interpolator) {
            animator.setInterpolator(interpolator);
            return this;
        }

        public PathAnimator setInterpolator(Interpolator interpolator) {
            return interpolator(interpolator);
        }

        /** Starts from an empty path. */
        public PathAnimator prepare() {
            view.setPercentage(0f);
            return this;
        }

        public PathAnimator repeat() {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            return this;
        }

        public void start() {
            animator.start();
        }

        public void cancel() {
            animator.cancel();
        }
    }
}
