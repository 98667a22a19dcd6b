/*
 * Touch handler that hides the activity's sliding layout when a press lands while the layout is
 * shown, and consumes that press; otherwise the touch passes through.
 */
package com.calmebex.market.common.marketing.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.search.view.VerticalSlidingLayout;

class ActivityTouchListener implements View.OnTouchListener {
    final MarketingActivity activity;

    ActivityTouchListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the initial press is checked, so later move and up events of the same gesture are
        // never consumed here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The null check covers the case where no sliding layout exists.
            if (activity.slidingLayout != null &&
                    activity.slidingLayout.getState() == VerticalSlidingLayout.State.SHOW) {
                activity.slidingLayout.hide();
                return true;
            }
        }
        return false;
    }
}
