/*
 * Animation listener for ExpandableView that shows the content view when the animation starts and
 * sets it GONE when it ends. interceptTouch stays true between the two; repeats are ignored.
 */
package com.calmebex.market.view;

import android.view.View;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener{

    final ExpandableView expandableView;

    ExpandAnimationListener(ExpandableView expandableView){
        this.expandableView = expandableView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        expandableView.contentView.setVisibility(View.VISIBLE);
        expandableView.interceptTouch = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        expandableView.contentView.setVisibility(View.GONE);
        expandableView.interceptTouch = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
