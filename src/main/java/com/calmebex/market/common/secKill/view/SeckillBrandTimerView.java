/*
 * Shows a countdown as three two-digit boxes for hours, minutes and seconds, inflated from
 * seckill_brand_timer into this TimerView. initLayout must run before any tick, since it fills
 * countViews and caches the TimerFormat returned by getTimeFormat(). setTimeValue hands the server
 * time to startTimer, and each onTick redraws the three boxes from that cached TimerFormat.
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

public class SeckillBrandTimerView extends TimerView {
    private TextView[] countViews;
    private TimerFormat timeFormat;

    public SeckillBrandTimerView(Context context) {
        super(context);
    }

    public SeckillBrandTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillBrandTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initLayout(Context context, AttributeSet attrs) {
        // Slots 0, 1 and 2 hold hours, minutes and seconds, in the order refreshCounters writes
        // them.
        countViews = new TextView[3];
        View view = LayoutInflater.from(context).inflate(R.layout.seckill_brand_timer, this);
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


        // The first box shows getTotalHours, so it is not wrapped at 24 here: 30 hours 5 minutes 9
        // seconds shows 30, 05, 09 through the "00" pattern, while 123 total hours takes this
        // branch.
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
