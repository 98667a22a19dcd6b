/*
 * Waits for otherPage's next global layout, then calls switchPageOnTop with the stored index and
 * animate flag, and unregisters itself so each registration triggers one switch.
 */
package com.calmebex.switchpage;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * otherPage布局完成后执行切换，并移除自身监听
 */
class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CustomPageContainer<?, ?, ?> pageContainer;
    final int pageIndex;
    final boolean animate;

    PageLayoutListener(CustomPageContainer<?, ?, ?> pageContainer, int pageIndex, boolean animate) {
        this.pageContainer = pageContainer;
        this.pageIndex = pageIndex;
        this.animate = animate;
    }

    @Override
    public void onGlobalLayout() {
        pageContainer.switchPageOnTop(pageIndex, animate);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            pageContainer.removeGlobalLayoutListener(pageContainer.otherPage.getViewTreeObserver(), this);
        } else {
            pageContainer.removeLayoutListener(pageContainer.otherPage.getViewTreeObserver(), this);
        }
    }
}
