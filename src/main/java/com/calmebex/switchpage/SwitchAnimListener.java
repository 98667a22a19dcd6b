package com.calmebex.switchpage;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 切换动画最终移动到屏幕外，并需调整当前视图
 */
class SwitchAnimListener implements Animator.AnimatorListener {
    final BasePageContainer pageContainer;
    final int pageIndex;

    SwitchAnimListener(BasePageContainer pageContainer, int pageIndex) {
        this.pageContainer = pageContainer;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * At the end it parks currentPage one container width to the right. It also enables layout before
     * requestLayout so the requested pass sees the flag true. It then syncs both pages to
     * pageIndex.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

        ViewHelper.setX(pageContainer.currentPage, pageContainer.containerWidth);
        pageContainer.layoutEnabled = true;
        pageContainer.requestLayout();
        pageContainer.currentPage.setViewScrollPosition(pageIndex);
        pageContainer.basePage.setViewScrollPosition(pageIndex);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * At the start it first moves currentPage two container widths to the right, out of view, before the
     * animation moves it.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        ViewHelper.setX(pageContainer.currentPage, pageContainer.containerWidth * 2);
    }
}
