/*
 * Calls onLayoutReady on the sliding layout from a global layout callback.
 */
package com.calmebex.market.search.view;

import android.os.Build;

// Notifies the layout once after its first layout pass, then unregisters itself
class SlidingLayoutGlobalListener
        implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    SlidingLayoutGlobalListener(VerticalSlidingLayout layout) {
        slidingLayout = layout;
    }
    @Override
    public void onGlobalLayout() {
        slidingLayout.onLayoutReady();
        // Unregistering uses the API 16 method name when it is available and the older name
        // otherwise. Unregistering is what keeps onLayoutReady from running on every later layout
        // pass.
        if (Build.VERSION.SDK_INT >= 16) {
            slidingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            slidingLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
    final VerticalSlidingLayout slidingLayout;
}
