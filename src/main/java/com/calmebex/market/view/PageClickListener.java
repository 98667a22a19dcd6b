/*
 * Forwards a click on one pager page to the pager's item click listener, turning the page position
 * into an item index.
 */
package com.calmebex.market.view;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final AutoScrollViewPager.PagerItems pagerItems;
    final int position;

    PageClickListener(final AutoScrollViewPager.PagerItems pagerItems, final int position) {
        this.pagerItems = pagerItems;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Example: position 7 with size 3 reports item 1.
        pagerItems.autoScrollViewPager.itemClickListener.onItemClick(position % pagerItems.size);
    }
}
