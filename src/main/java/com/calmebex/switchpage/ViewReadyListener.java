/*
 * Waits for basePage to finish a layout pass, then sets the container's reverting flag and, if
 * removing is also set, switches to the position stored for currentPageIndex. It unregisters
 * itself afterwards, so it fires once.
 */
package com.calmebex.switchpage;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * basePage布局完成，两页都就绪时切换页面
 */
class ViewReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CustomPageContainer<?, ?, ?> pageContainer;
    final boolean animate;

    ViewReadyListener(CustomPageContainer<?, ?, ?> pageContainer, boolean animate) {
        this.pageContainer = pageContainer;
        this.animate = animate;
    }

    @Override
    public void onGlobalLayout() {
        pageContainer.reverting = true;
        // reverting was just set, so this runs only when removing is already true, which the
        // otherPage listener sets; whichever listener fires second does the switch.
        if (pageContainer.reverting && pageContainer.removing)
            pageContainer.switchPage(pageContainer.positions.get(pageContainer.currentPageIndex), animate);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            pageContainer.removeGlobalLayoutListener(pageContainer.basePage.getViewTreeObserver(), this);
        } else {
            pageContainer.removeLayoutListener(pageContainer.basePage.getViewTreeObserver(), this);
        }
    }
}
