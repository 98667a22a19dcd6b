/*
 * Scrolls the brand list whenever the side bar reports a new letter.
 */
package com.calmebex.market.search.fragment;

import com.calmebex.market.search.view.SideBar;

/**
 * 字母变化监听器
 */
class SideBarLetterListener implements SideBar.OnLetterChangeListener {

    final BrandFilterFragment fragment;

    SideBarLetterListener(BrandFilterFragment fragment) {


        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(int letterID, boolean isTop) {
        // When isTop is set, the list scrolls smoothly to the first row. Otherwise the letter id
        // is looked up in positions, and the list jumps without animation to the index found, or
        // stays put if the id is absent.
        if (isTop) {
            fragment.brandListView.smoothScrollToPosition(0);
        } else {
            int position = fragment.positions.indexOf(letterID);
            if (position > -1) {
                fragment.brandListView.setSelection(position);
            }
        }
    }
}
