/*
 * Delayed task that smoothly scrolls the first-level category list to the clicked row with zero
 * offset from the top; any exception is only printed.
 */
package com.calmebex.market.common.category;

import android.annotation.TargetApi;

class ScrollToTopTask implements Runnable {
    final CategoryClickListener owner;

    ScrollToTopTask(CategoryClickListener owner) {
        this.owner = owner;
    }

    @TargetApi(11)
    @Override
    public void run() {
        try {
            owner.adapterHolder.owner.firstCategoryList.smoothScrollToPositionFromTop(owner.position, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
