/*
 * Countdown view that puts a title before a days, hours, minutes and seconds text, drawn into the
 * TextView that GroupTimerView creates.
 */
package com.calmebex.market.detail.view.timerview;

import android.content.Context;
import android.util.AttributeSet;

import com.calmebex.market.detail.view.timerview.helper.TimerFormat;

/** Countdown of a presale: days, hours, minutes and seconds. */
public class BookingTimerView extends GroupTimerView {

    /**
     * setTitle turns null into the empty string, so the concatenation in onTick never prints
     * "null".
     */
    private String title = "";
    private int viewType;

    public BookingTimerView(Context context) {
        super(context);
    }

    public BookingTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTick(Context context) {
        TimerFormat f = getTimeFormat();
        // Example: with 1 day, 2 h, 3 min and 4 s left, the title is followed by 1天02时03分04秒.
        timeText.setText(title + String.format("%d天%02d时%02d分%02d秒", f.getDay(), f.getHour(), f.getMinutes(), f.getSeconds()));
    }

    /** Text shown before the time left. */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        refresh();
    }

    /** The style of the countdown (2: presale). */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
