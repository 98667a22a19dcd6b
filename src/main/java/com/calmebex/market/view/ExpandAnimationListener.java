package com.calmebex.market.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Expand shows toggleView while animating, then removes it from layout with GONE. `animating`
 * covers the same span.
 */
class ExpandAnimationListener implements Animation.AnimationListener{

    final ExpandableView expandableView;

    ExpandAnimationListener(ExpandableView expandableView){
        this.expandableView = expandableView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        expandableView.toggleView.setVisibility(View.VISIBLE);
        expandableView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        expandableView.toggleView.setVisibility(View.GONE);
        expandableView.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
