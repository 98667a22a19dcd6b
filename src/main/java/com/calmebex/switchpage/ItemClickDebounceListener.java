/*
 * Forwards item clicks on a page's list to the container's itemClickListener, passing the
 * page-data item and data item at the clicked position for the current page. Clicks are dropped in
 * the BASEPAGE state. Repeat clicks on the same list within one second are also dropped, using
 * lastTime and scrollIndex shared on the container.
 */
package com.calmebex.switchpage;

import android.view.View;
import android.widget.AdapterView;

/**
 * 条目点击事件防抖动，条目点击事件回调
 */
class ItemClickDebounceListener implements AdapterView.OnItemClickListener {

    final CustomPageContainer<?, ?, ?> pageContainer;
    final BasePageContainer.State state;

    ItemClickDebounceListener(CustomPageContainer<?, ?, ?> pageContainer, BasePageContainer.State state) {
        this.pageContainer = pageContainer;
        this.state = state;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (state == BasePageContainer.State.BASEPAGE)
            return;

        // 防抖动：同一列表1秒内的重复点击忽略
        long duration = System.currentTimeMillis() - pageContainer.lastTime;
        int newHashCode = parent.hashCode();
        // lastTime is refreshed even on a dropped click, so steady clicking keeps extending the
        // window: clicks at 0, 800 and 1600 ms on one list pass only the first, since each gap is
        // 800 ms.
        if (pageContainer.scrollIndex == newHashCode && duration < 1000) {
            pageContainer.lastTime = System.currentTimeMillis();
            return;
        }
        pageContainer.scrollIndex = newHashCode;
        pageContainer.lastTime = System.currentTimeMillis();

        // position indexes both lists of the current page, so each must hold more than position
        // entries.
        if (pageContainer.itemClickListener != null)
            pageContainer.itemClickListener.onItemClick(parent, view, position,
                    pageContainer.pageDataLists.get(pageContainer.currentPageIndex).get(position),
                    pageContainer.dataLists.get(pageContainer.currentPageIndex).get(position));
    }
}
