package com.calmebex.market.view;

import android.view.View;

class ConcessionsAnimatorAdapter extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    private final SlideDownViewForConcessions concessionsView;

    ConcessionsAnimatorAdapter(SlideDownViewForConcessions concessionsView) {
        this.concessionsView = concessionsView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Hides the content and shows the collapsed view. This runs at the end, not at the start.
        concessionsView.contentView.setVisibility(View.GONE);
        concessionsView.collapsedView.setVisibility(View.VISIBLE);
    }
}
