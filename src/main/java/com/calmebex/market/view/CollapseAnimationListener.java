/*
 * Animation listener that hides the ExpandableView's content as the animation starts and shows it
 * again when it ends. It holds interceptTouch true from start to end; repeats are ignored.
 */
package com.calmebex.market.view;

import android.view.View;
import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {

    final ExpandableView expandableView;

    CollapseAnimationListener(ExpandableView expandableView){
        this.expandableView = expandableView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        expandableView.contentView.setVisibility(View.INVISIBLE);
        expandableView.interceptTouch = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        expandableView.contentView.setVisibility(View.VISIBLE);
        expandableView.interceptTouch = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
