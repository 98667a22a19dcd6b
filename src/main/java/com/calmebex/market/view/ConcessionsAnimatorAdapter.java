package com.calmebex.market.view;

import android.view.View;

class ConcessionsAnimatorAdapter extends com.nineoldandroids.a.c {

    private final SlideDownViewForConcessions concessionsView;

    ConcessionsAnimatorAdapter(SlideDownViewForConcessions concessionsView) {
        this.concessionsView = concessionsView;
    }

    @Override
    public void b(com.nineoldandroids.a.a_2 animation) {
        // Hides the content and shows the collapsed view. This overrides b, not a.
        concessionsView.contentView.setVisibility(View.GONE);
        concessionsView.collapsedView.setVisibility(View.VISIBLE);
    }
}
