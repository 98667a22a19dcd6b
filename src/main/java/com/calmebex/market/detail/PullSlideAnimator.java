/*
 * Grows a view by rewriting its layout params, then animates a bounce from the added height back
 * to zero. SlideUpdateListener turns each animated value into a scroll of a target view, and
 * SlideEndListener sends message 428 to the given handler at the end. scaleBy must run before
 * slideOut, because slideOut reads targetHeight and viewHeight, which only applyScale sets.
 */
package com.calmebex.market.detail;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class PullSlideAnimator {

    private View  view;
    private int   viewHeight;
    private int   viewWidth;
    private float scale;

    private int  targetHeight;

    private float     density;

    /**
     * Last animated value, read and overwritten by SlideUpdateListener on every frame.
     */
    int               scrollOffset = 0;

    public PullSlideAnimator( final Context aContext, final View aView ) {
        view = aView;
        density = aContext.getResources().getDisplayMetrics().density;
    }

    /**
     * The base size and aspect ratio are captured from the layout params on the first call only,
     * so each call grows from the base size rather than adding to the previous one; for example, a
     * base of 300 by 200 gives a scale of 1.5, and a height of 20 sets 330 by 220.
     */
    private void applyScale( final int height ) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if ( viewHeight == 0 ) {
            viewHeight = params.height;
        }
        if ( viewWidth == 0 ) {
            viewWidth = params.width;
        }
        if ( scale == 0f ) {
            scale = (float)viewWidth / viewHeight;
        }
        targetHeight = viewHeight + height;
        final float targetWidth = viewWidth + height * scale;
        params.height = targetHeight;
        params.width = (int)targetWidth;

        view.setLayoutParams( params );
    }

    public void scaleBy( final int height ) {
        applyScale( height );
    }

    public void slideOut( final View view, final Handler handler ) {

        // Values run from the current extra height, overshoot to 50 and then to -30, and settle at
        // 0.
        final ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder( this, PropertyValuesHolder.ofInt(
                "translationY",
                new int[] { targetHeight - viewHeight, 50, -30, 0 } ) );
        // The duration in milliseconds is the target height divided by density; for example, 600
        // px at density 2 gives 300 ms.
        animator.setDuration( (long)( targetHeight / density ) );
        animator.setInterpolator( new AccelerateDecelerateInterpolator() );
        animator.addUpdateListener( new SlideUpdateListener( this, animator, view ) );
        animator.addListener( new SlideEndListener( this, handler ) );
        animator.start();
    }
}
