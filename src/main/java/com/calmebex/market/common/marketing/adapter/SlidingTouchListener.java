/*
 * Touch handler that hides the activity's sliding layout when it is shown and consumes the event.
 * Otherwise it returns false, so the touch continues to the view.
 */
package com.calmebex.market.common.marketing.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.search.view.VerticalSlidingLayout;

class SlidingTouchListener implements View.OnTouchListener {
    final MarketingAdapter panel;

    SlidingTouchListener(MarketingAdapter marketingAdapter) {
        panel = marketingAdapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Unlike ActivityTouchListener, every action is checked, not only the initial press, so a
        // move or up event also hides the layout and is consumed.
        if (panel.activity.slidingLayout != null && panel.activity.slidingLayout.getState() == VerticalSlidingLayout.State.SHOW) {
            panel.activity.slidingLayout.hide();
            return true;
        }
        return false;
    }
}
