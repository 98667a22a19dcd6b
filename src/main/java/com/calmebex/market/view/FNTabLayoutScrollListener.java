/*
 * When the tab strip stops scrolling, selects the tab at its left edge by integer division of the
 * scroll offset by tabWidth. For example, scrollX 350 with tabWidth 100 selects tab 3; tabWidth
 * must be nonzero.
 */
package com.calmebex.market.view;

class FNTabLayoutScrollListener implements ScrollListenerTabLayout.ScrollTypeListener {

    final FNTabLayout tabLayout;

    FNTabLayoutScrollListener(FNTabLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    @Override
    public void onScrollStateChanged(
            ScrollListenerTabLayout.ScrollType newScrollType) {
        if (newScrollType == ScrollListenerTabLayout.ScrollType.IDLE) {
            int p = tabLayout.tabLayout.getScrollX() / tabLayout.tabWidth;
            tabLayout.setSelectCurrent(p);
        }
    }
}
