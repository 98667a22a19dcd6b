/*
 * Shows a countdown to an end time in one of four inflated layouts, chosen by setStyle, which also
 * records the style for later lookups. reset turns a remaining-seconds value into an absolute
 * endTime, clears stopped and posts the CountdownTicker runnable on the view's Handler. Each
 * update method recomputes the seconds left from the clock, so what is shown depends on endTime
 * rather than on how many ticks ran. When time runs out and a listener is set, the listener is
 * notified and stopped is raised so the views stop changing. A per-style finish flag in
 * SharedPreferences lets reset tell a first zero from a repeated one.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;

public class CountdownView extends LinearLayout {

    private TextView titleView;
    private TextView priceView;
    private TextView groupbuyView;
    private TextView hourHighView;
    private TextView hourLowView;
    private TextView minuteHighView;
    private TextView minuteLowView;
    private TextView secondHighView;
    private TextView secondLowView;
    private TextView statusView;
    private TextView unusedView;
    private LinearLayout timeLayout;
    private TextView simpleHourView;
    private TextView simpleMinuteView;
    private TextView simpleSecondView;

    private TextView hoursView;
    private TextView minutesView;
    private TextView secondsView;

    private OnCountdownCompletedListener completedListener;

    /**
     * When true, formatTimeUnit left-pads single-digit fields with a zero; only initHomeLayout
     * assigns it, and to the same value it starts with.
     */
    private boolean padZero = true;
    /**
     * Set by stop and cleared by reset; while true every update method leaves the views untouched
     * and fires no listener.
     */
    private boolean stopped = false;

    /**
     * Absolute deadline in epoch milliseconds, set by reset; the update methods derive the
     * remaining seconds from it.
     */
    private long endTime = 0l;

    /**
     * Current layout style, one of the STYLE_ constants once setStyle accepts it and 0 until then;
     * it also picks the SharedPreferences key and the view getSelectView returns.
     */
    int style = 0;

    private static final int FIELD_HOUR = 1;
    private static final int FIELD_MINUTE = 2;
    private static final int FIELD_SECOND = 3;

    public static final int STYLE_HOME = 1;
    public static final int STYLE_GROUPBUY = 2;
    public static final int STYLE_DETAIL = 3;
    public static final int STYLE_TIME = 4;

    /**
     * Static, so shared by every instance: initTimeLayout clears it and updateTimeCountdown sets
     * it when the time style expires with a listener present.
     */
    public static boolean finished = false;		//倒计时结束标识

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the view; reset posts the countdown runnable here.
     */
    Handler handler = new Handler();
    private Context context;

    public CountdownView(Context context) {
        super(context);
        this.context = context;
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Replaces any earlier style's views with the home layout and caches the six digit views that
     * updateHomeCountdown fills with one character each.
     */
    private void initHomeLayout() {
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.padZero = true;

        inflater.inflate(R.layout.countdown_home, this);
        timeLayout = (LinearLayout) this.findViewById(R.id.countdown_time);
        hourHighView = (TextView) this.findViewById(R.id.countdown_hour_high);
        hourLowView = (TextView) this.findViewById(R.id.countdown_hour_low);
        minuteHighView = (TextView) this.findViewById(R.id.countdown_minute_high);
        minuteLowView = (TextView) this.findViewById(R.id.countdown_minute_low);
        secondHighView = (TextView) this.findViewById(R.id.countdown_second_high);
        secondLowView = (TextView) this.findViewById(R.id.countdown_second_low);
    }

    /**
     * The group-buy style shows all its text in the single view that updateGroupbuyCountdown
     * fills.
     */
    private void initGroupbuyLayout() {
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.countdown_groupbuy, this);
        groupbuyView = (TextView) this.findViewById(R.id.countdown_groupbuy);
    }

    /**
     * Same digit views as the home layout plus statusView, whose text reset sets to a start or end
     * message.
     */
    private void initDetailLayout() {
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.countdown_detail, this);
        timeLayout = (LinearLayout) this.findViewById(R.id.countdown_time);
        hourHighView = (TextView) this.findViewById(R.id.countdown_hour_high);
        hourLowView = (TextView) this.findViewById(R.id.countdown_hour_low);
        minuteHighView = (TextView) this.findViewById(R.id.countdown_minute_high);
        minuteLowView = (TextView) this.findViewById(R.id.countdown_minute_low);
        secondHighView = (TextView) this.findViewById(R.id.countdown_second_high);
        secondLowView = (TextView) this.findViewById(R.id.countdown_second_low);
        statusView = (TextView) this.findViewById(R.id.time_status);
    }

    /**
     * The time style uses one view per field and starts with the shared finished flag cleared.
     */
    private void initTimeLayout() {
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.view_book_countdowm_time, this);
        timeLayout = (LinearLayout) findViewById(R.id.countdown_time);

        hoursView = (TextView) findViewById(R.id.hours_tv);
        minutesView = (TextView) findViewById(R.id.minutes_tv);
        secondsView = (TextView) findViewById(R.id.seconds_tv);
        finished = false;
    }


    /**
     * 更新首页倒计时
     */
    final void updateHomeCountdown() {
        // 计算与截止时间相差的秒数
        long diff = (endTime - System.currentTimeMillis()) / 1000;

        // diff comes from truncating division, so 500 ms past the deadline still gives 0 and the
        // zero display stays; only at 1000 ms past does it reach -1. The listener fires and the
        // countdown stops only when a listener is set; without one stopped stays false and the
        // views just stop changing.
        if (!stopped && diff < 0) {
            if (completedListener != null) {
                completedListener.onCompleted();
                stop();
            }
        }

        // All six digit views must exist, which holds only after the home or detail layout was
        // inflated.
        if (!stopped && diff >= 0 && hourHighView != null && hourLowView != null && minuteHighView != null
                && minuteLowView != null && secondHighView != null && secondLowView != null) {
            // formatTimeUnit returns at least two characters here, so substring(0, 1) and
            // substring(1) split tens and units; 3725 seconds shows as 01:02:05.
            String hour = formatTimeUnit(diff, FIELD_HOUR);
            // More than 99 hours cannot fit two digits, so the display is pinned at 99:59:59;
            // 360000 seconds gives 100 hours and lands here.
            if (Integer.parseInt(hour) > 99) {
                hourHighView.setText("9");
                hourLowView.setText("9");
                minuteHighView.setText("5");
                minuteLowView.setText("9");
                secondHighView.setText("5");
                secondLowView.setText("9");
            } else {
                hourHighView.setText(hour.substring(0, 1));
                hourLowView.setText(hour.substring(1));
                hourLowView.setVisibility(View.VISIBLE);
                String minute = formatTimeUnit(diff, FIELD_MINUTE);
                minuteHighView.setText(minute.substring(0, 1));
                minuteLowView.setText(minute.substring(1));
                String second = formatTimeUnit(diff, FIELD_SECOND);
                secondHighView.setText(second.substring(0, 1));
                secondLowView.setText(second.substring(1));
            }
        }
    }

    /**
     * 更新团购倒计时
     */
    final void updateGroupbuyCountdown() {
        // 计算与截止时间相差的秒数
        long diff = (endTime - System.currentTimeMillis()) / 1000;

        // With a listener set, the group-buy text is also hidden before stopping.
        if (!stopped && diff < 0) {
            if (completedListener != null) {
                completedListener.onCompleted();
                groupbuyView.setVisibility(View.GONE);
                stop();
            }
        }

        if (!stopped && diff >= 0 && groupbuyView != null) {
            // fromHtml renders the font tag and non-breaking spaces that buildGroupbuyText writes.
            groupbuyView.setText(Html.fromHtml(buildGroupbuyText(diff)));
        }
    }

    /**
     * 更新倒计时
     */
    private void updateSimpleCountdown() {
        // 计算与截止时间相差的秒数
        long diff = (endTime - System.currentTimeMillis()) / 1000;

        if (!stopped && diff < 0) {
            if (completedListener != null) {
                completedListener.onCompleted();
                stop();
            }
        }

        if (!stopped && diff >= 0 && simpleHourView != null && simpleMinuteView != null && simpleSecondView != null) {
            simpleHourView.setText(formatTimeUnit(diff, FIELD_HOUR));
            simpleMinuteView.setText(formatTimeUnit(diff, FIELD_MINUTE));
            simpleSecondView.setText(formatTimeUnit(diff, FIELD_SECOND));
        }
    }


    /**
     * 更新时分秒倒计时
     */
    final void updateTimeCountdown() {
        // 计算与截止时间相差的秒数
        long diff = (endTime - System.currentTimeMillis()) / 1000;

        // Here expiry also raises the static finished flag before stopping, again only when a
        // listener is set.
        if (!stopped && diff < 0) {
            if (null != completedListener) {
                completedListener.onCompleted();
                finished = true;
                stop();
            }

        }

        if (!stopped && diff >= 0 && null != hoursView && null != minutesView && null != secondsView) {
            hoursView.setText(formatTimeUnit(diff, FIELD_HOUR));
            minutesView.setText(formatTimeUnit(diff, FIELD_MINUTE));
            secondsView.setText(formatTimeUnit(diff, FIELD_SECOND));
        }
    }

    /*存储是否到时间*/
    private void setFinishFlag(boolean flag){
        // Stores the flag under a key that embeds the style, such as CountdownViewFinish3 for the
        // detail style, in a preferences file shared by every CountdownView; apply writes
        // asynchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CountdownView", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("CountdownViewFinish" + style,flag);
        editor.apply();
    }

    /*获取是否到时间*/
    private boolean getFinishFlag(){
        // Falls back to false when nothing was stored for this style.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CountdownView", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("CountdownViewFinish" + style, false);
    }

    /**
     * 构造组装团购倒计时字符串
     *
     * @param miniSecsDiff 倒计时剩余秒数
     * @return 返回一个带有倒计时信息的字符串
     */
    private String buildGroupbuyText(long miniSecsDiff) {
        // With a day or more left the text shows days, hours and minutes and drops seconds: 90061
        // seconds gives 1 day, 01 hours, 01 minutes. Under a day it shows hours, minutes and
        // seconds, so 3725 gives 01, 02, 05; days are never padded.
        StringBuilder builder = new StringBuilder();

        long day = miniSecsDiff / (60 * 60 * 24);
        long hour = (miniSecsDiff % (60 * 60 * 24)) / (60 * 60);
        long minutes = (miniSecsDiff % (60 * 60)) / 60;

        String dayStr = String.valueOf(day);
        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hour;
        }
        String minutesStr = String.valueOf(minutes);
        if (minutes < 10) {
            minutesStr = "0" + minutes;
        }

        Resources res = getResources();
        builder.append(res.getString(R.string.title_groupbuy_countdown));
        // The countdown part sits inside a coloured font tag, between the localized title and end
        // strings.
        builder.append("&nbsp;<font color='#db384c'>");
        if (day > 0) {
            builder.append(dayStr).append(res.getString(R.string.day));
            builder.append(hourStr).append(res.getString(R.string.hour));
            builder.append(minutesStr).append(res.getString(R.string.minute));
        } else {
            long second = (miniSecsDiff % (60 * 60)) % 60;
            String secStr = String.valueOf(second);
            if (second < 10) {
                secStr = "0" + second;
            }
            builder.append(hourStr).append(res.getString(R.string.hour));
            builder.append(minutesStr).append(res.getString(R.string.minute));
            builder.append(secStr).append(res.getString(R.string.second));
        }
        builder.append("</font>&nbsp;").append(res.getString(R.string.countdown_groupbuy_end));
        return builder.toString();
    }

    /**
     * 从剩余秒数中取出时、分或秒，转换成倒计时字符串
     */
    private String formatTimeUnit(long miniSecsDiff, int flag) {
        // Hours are not capped at 24, so 90061 seconds yields 25; minutes and seconds come from
        // the remainder within the hour. Any flag other than hour or minute falls through to
        // seconds.
        String timeStr = "";
        switch (flag) {
            case FIELD_HOUR:
                timeStr = String.valueOf(miniSecsDiff / 3600);
                break;
            case FIELD_MINUTE:
                timeStr = String.valueOf((miniSecsDiff % 3600) / 60);
                break;
            case FIELD_SECOND:
            default:
                timeStr = String.valueOf((miniSecsDiff % 3600) % 60);
                break;
        }
        // With padZero a single digit gains a leading zero, so 5 becomes 05; values of two or more
        // digits, such as 100 hours, come back unchanged.
        if (padZero && (timeStr.length() < 2 || timeStr.equals("0"))) {
            timeStr = "0" + timeStr;
        }
        return timeStr;
    }

    private View getSelectView() {
        // Home, detail and time styles share timeLayout and only group-buy returns its text view.
        // The chosen view is null until setStyle has inflated a layout, so setStyle must precede
        // reset.
        return style == STYLE_HOME ? timeLayout : style == STYLE_GROUPBUY ? groupbuyView : timeLayout;
    }

    /**
     * 更新倒计时的样式
     *
     * @param style 倒计时样式
     */
    public void setStyle(int style) {
        // Unknown values are ignored, leaving the previous style and layout in place.
        switch (style) {
            case STYLE_HOME:
                this.style = STYLE_HOME;
                initHomeLayout();
                break;
            case STYLE_GROUPBUY:
                this.style = STYLE_GROUPBUY;
                initGroupbuyLayout();
                break;
            case STYLE_DETAIL:
                this.style = STYLE_DETAIL;
                initDetailLayout();
                break;
            case STYLE_TIME:
                this.style = STYLE_TIME;
                initTimeLayout();
                break;
        }
    }

    public void reset(long newSeconds) {
        // A first zero for this style records the finish flag and notifies the listener; a second
        // zero hides the countdown and clears the flag, so the next zero counts as new again. Any
        // nonzero value shows the view, clears stopped and posts the runnable. A negative value
        // counts down its absolute size but sets the end status text instead of the start one; -90
        // sets endTime to now plus 90000 ms.
        boolean curStatus = getFinishFlag(); //当前状态
        if (newSeconds == 0 && curStatus) {
            getSelectView().setVisibility(View.GONE);
            stop();
            setFinishFlag(false);
        } else if (newSeconds == 0 && !curStatus) {
            setFinishFlag(true);
            if (completedListener != null) {
                completedListener.onCompleted();
                stop();
            }

        } else {
            getSelectView().setVisibility(View.VISIBLE);
            if (newSeconds > 0) {
                setFinishFlag(false);
                if (statusView != null) statusView.setText(getResources().getString(R.string.countdown_seckill_start));
            } else if (statusView != null) {
                statusView.setText(getResources().getString(R.string.countdown_seckill_end));
            }
            endTime = System.currentTimeMillis() + Math.abs(newSeconds) * 1000;
            stopped = false;
            handler.post(runnable);
        }
    }

    /**
     * 释放handler等资源
     */
    public void release() {
        // The handler is null afterwards, so reset must not be called on this view again.
        handler.removeCallbacks(runnable);
        handler = null;
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // Only raises the flag; the update methods check it before touching views or firing the
        // listener.
        stopped = true;
    }


    /**
     * 执行倒计时任务
     */
    private Runnable runnable = new CountdownTicker(this);

    /**
     * Without a listener, expiry in the update methods and a first zero in reset neither stop the
     * countdown nor notify anyone.
     */
    public void setCountdownCompletedListener(OnCountdownCompletedListener listener) {
        this.completedListener = listener;
    }

    public interface OnCountdownCompletedListener {
        void onCompleted();
    }

}
