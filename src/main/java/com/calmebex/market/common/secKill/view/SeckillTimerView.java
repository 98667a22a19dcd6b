/*
 * Draws a countdown as three two-digit boxes for hours, minutes and seconds, inflated from
 * seckill_timer into this TimerView. initLayout has to run before the first tick because it sets
 * countViews and keeps the TimerFormat from getTimeFormat(). setTimeValue passes the server time
 * to startTimer, and onTick repaints the boxes from that stored TimerFormat.
 */
package com.calmebex.market.common.secKill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.view.timerview.TimerView;
import com.calmebex.market.detail.view.timerview.helper.TimerFormat;

import java.text.DecimalFormat;

public class SeckillTimerView extends TimerView {
    private TextView[] countViews;
    private TimerFormat timeFormat;

    public SeckillTimerView(Context context) {
        super(context);
    }

    public SeckillTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initLayout(Context context, AttributeSet attrs) {
        // Index 0 is hours, 1 minutes and 2 seconds, matching the writes in refreshCounters.
        countViews = new TextView[3];
        View view = LayoutInflater.from(context).inflate(R.layout.seckill_timer, this);
        countViews[0] = (TextView) view.findViewById(R.id.timer_count1);
        countViews[1] = (TextView) view.findViewById(R.id.timer_count2);
        countViews[2] = (TextView) view.findViewById(R.id.timer_count3);
        timeFormat = getTimeFormat();
    }

    @Override
    public void onTick(Context context) {
        refreshCounters();
    }

    public void setTimeValue(double serverTimeMillis) {
        super.startTimer(1, serverTimeMillis);
    }

    /**
     * 刷新计数器
     */
    private void refreshCounters() {


        // Hours come from the total, not hours within a day: 7 hours 3 minutes 0 seconds shows 07,
        // 03, 00 via the "00" pattern, 48 hours shows 48, and 100 or more takes this branch.
        if (timeFormat.getTotalHours() >= 100) {//100小时及以上显示99:59:59
            countViews[0].setText("99");
            countViews[1].setText("59");
            countViews[2].setText("59");
        } else {
            countViews[0].setText(new DecimalFormat("00").format(timeFormat.getTotalHours()));
            countViews[1].setText(new DecimalFormat("00").format(timeFormat.getMinutes()));
            countViews[2].setText(new DecimalFormat("00").format(timeFormat.getSeconds()));
        }
    }
}
