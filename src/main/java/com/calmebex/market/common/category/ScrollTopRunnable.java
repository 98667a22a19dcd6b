/*
 * Posted by FirstCategoryCallback to scroll the first-level list smoothly back to position 0 after
 * a delay. The HONEYCOMB target marks the API level that scroll call needs, and any exception is
 * printed and dropped.
 */
package com.calmebex.market.common.category;

import android.annotation.TargetApi;
import android.os.Build;

class ScrollTopRunnable implements Runnable {
    final FirstCategoryCallback callback;

    ScrollTopRunnable(FirstCategoryCallback callback) {
        this.callback = callback;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        try {
            this.callback.fragment.firstCategoryList.smoothScrollToPositionFromTop(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
