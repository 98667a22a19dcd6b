/*
 * Runnable that collapses the activity's back-pay rule text to one line when it wraps, and shows
 * the full-text view.
 */
package com.calmebex.market.order.activity;

import android.view.Gravity;
import android.view.View;

class TitleSingleLineTask implements Runnable {

    final OrderDetailOfMealLookActivity activity;

    TitleSingleLineTask(OrderDetailOfMealLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getLineCount reports 0 before the text is laid out, so this only collapses after layout.
        if (activity.backPayRuleText.getLineCount() > 1) {
            activity.backPayRuleText.setSingleLine();
            activity.backPayRuleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            activity.backPayRuleAllText.setVisibility(View.VISIBLE);
        }
    }
}
