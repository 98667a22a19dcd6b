/*
 * Countdown view that reuses the TextView of GroupTimerView but prints hours, minutes and seconds
 * with no day part.
 */
package com.calmebex.market.detail.view.timerview;

import android.content.Context;
import android.util.AttributeSet;

import com.calmebex.market.detail.view.timerview.helper.TimerFormat;

/** Countdown of a seckill: total hours:minutes:seconds. */
public class SeckillTimerView extends GroupTimerView {

    public SeckillTimerView(Context context) {
        super(context);
    }

    public SeckillTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTick(Context context) {
        TimerFormat f = getTimeFormat();
        // Padding sets only a minimum of two digits, so 5 total hours, 3 min and 4 s give
        // "05:03:04", and 125 hours give "125:03:04".
        timeText.setText(String.format("%02d:%02d:%02d", f.getTotalHours(), f.getMinutes(), f.getSeconds()));
    }
}
