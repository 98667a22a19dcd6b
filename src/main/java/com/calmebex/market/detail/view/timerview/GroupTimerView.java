/*
 * Countdown view with a single TextView: initLayout creates and adds it, and each onTick rewrites
 * it with the day count followed by two-digit hours, minutes and seconds.
 */
package com.calmebex.market.detail.view.timerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calmebex.market.detail.view.timerview.helper.TimerFormat;

/** Countdown of a group buy or booking: days, then hours:minutes:seconds. */
public class GroupTimerView extends TimerView {

    /**
     * Must keep no initializer: TimerView's constructor calls initLayout before this class's field
     * initializers run, so an initializer would overwrite the view.
     */
    TextView timeText;

    public GroupTimerView(Context context) {
        super(context);
    }

    public GroupTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initLayout(Context context, AttributeSet attrs) {
        timeText = new TextView(context);
        addView(timeText);
    }

    @Override
    public void onTick(Context context) {
        TimerFormat f = getTimeFormat();
        timeText.setText(String.format("%d天%02d:%02d:%02d", f.getDay(), f.getHour(), f.getMinutes(), f.getSeconds()));
    }
}
