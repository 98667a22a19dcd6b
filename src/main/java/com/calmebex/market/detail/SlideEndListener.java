package com.calmebex.market.detail;

import android.os.Handler;

import com.nineoldandroids.a.a_2;

class SlideEndListener implements a_2.a_3 {

    SlideEndListener( final PullSlideAnimator slideAnimator, final Handler handler ) {
        this.slideAnimator = slideAnimator;
        this.handler = handler;
    }

    final PullSlideAnimator slideAnimator;
    final Handler           handler;

    @Override
    public void a( final a_2 animation ) {}

    @Override
    public void b( final a_2 animation ) {
        // Sends empty message 428 to the handler given to slideOut. The other three callbacks do
        // nothing.
        handler.sendEmptyMessage( 428 );
    }

    @Override
    public void c( final a_2 animation ) {}

    @Override
    public void d( final a_2 animation ) {}
}
