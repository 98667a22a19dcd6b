package com.calmebex.switchpage;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 切换动画结束后重置scrollview位置
 */
class AnimEndResetListener implements Animator.AnimatorListener{
    /**
     * Holds the container and the target scroll index so both pages can be aligned once the switch
     * finishes.
     */
    final BasePageContainer pageContainer;
    final int pageIndex;

    AnimEndResetListener(BasePageContainer pageContainer,int pageIndex) {
        this.pageContainer = pageContainer;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * At the end it returns otherPage to x = 0 and relayouts first, then gives both pages the same scroll
     * index so they stay aligned.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setX(pageContainer.otherPage, 0);
        pageContainer.requestLayout();
        pageContainer.currentPage.setViewScrollPosition(pageIndex);
        pageContainer.basePage.setViewScrollPosition(pageIndex);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
