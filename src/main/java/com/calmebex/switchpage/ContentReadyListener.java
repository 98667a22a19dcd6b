/*
 * Waits for otherPage to finish a layout pass, then sets the container's removing flag and, if
 * reverting is also set, switches to the position stored for currentPageIndex. It unregisters
 * itself afterwards, so it fires once.
 */
package com.calmebex.switchpage;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * otherPage布局完成，两页都就绪时切换页面
 */
class ContentReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CustomPageContainer<?, ?, ?> pageContainer;
    final boolean animate;

    ContentReadyListener(CustomPageContainer<?, ?, ?> pageContainer, boolean animate) {
        this.pageContainer = pageContainer;
        this.animate = animate;
    }

    @Override
    public void onGlobalLayout() {
        pageContainer.removing = true;
        // removing was just set, so this runs only when reverting is already true, which the
        // basePage listener sets; whichever listener fires second does the switch.
        if (pageContainer.reverting && pageContainer.removing)
            pageContainer.switchPage(pageContainer.positions.get(pageContainer.currentPageIndex), animate);

        // The version check picks between the container's two removal helpers, matching the
        // platform's rename of the global-layout removal method at Jelly Bean.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            pageContainer.removeGlobalLayoutListener(pageContainer.otherPage.getViewTreeObserver(), this);
        } else {
            pageContainer.removeLayoutListener(pageContainer.otherPage.getViewTreeObserver(), this);
        }
    }
}
