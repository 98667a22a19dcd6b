/*
 * Runnable that scrolls FNTabLayout's inner TabLayout to a fixed tab position with zero offset. It
 * passes false so the selected text state is not updated.
 */
package com.calmebex.market.view;

import android.annotation.TargetApi;
import android.os.Build;

class ScrollToPositionTask implements Runnable {

    final FNTabLayout tabLayout;

    final int position;

    ScrollToPositionTask(FNTabLayout tabLayout, int position) {
        this.tabLayout = tabLayout;
        this.position = position;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        tabLayout.tabLayout.setScrollPosition(position, 0, false);
    }
}
