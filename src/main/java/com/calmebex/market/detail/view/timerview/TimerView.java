/*
 * Base for countdown views. It owns a CountdownTimer, registers itself as that timer's listener
 * and keeps its own leftTime. The timer's onRefresh and onTimerConplete callbacks lower or zero
 * leftTime, redraw through onTick, then notify the optional TimerListener. startTimer() reloads
 * the timer from leftTime, so a stopped countdown resumes where it stopped.
 */
package com.calmebex.market.detail.view.timerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calmebex.market.detail.view.timerview.helper.CountdownTimer;
import com.calmebex.market.detail.view.timerview.helper.TimerFormat;

/**
 * A countdown view: it counts the time left (in seconds) down every interval and redraws itself
 * on each tick through {@link #onTick(Context)}; its listener hears the start, the ticks and the
 * end. Subclasses lay out the fields and draw {@link #getTimeFormat()}.
 */
public abstract class TimerView extends LinearLayout implements CountdownTimer.TimerListener {

    /** Countdown events; each screen listens to the ones it needs. */
    public interface TimerListener {
        default void onCountdownStart() {
        }

        default void onCountdownEnd() {
        }

        /**
         * onTimerTick and onTimerUpdate both fire on every tick, in that order and after the
         * redraw; at completion onCountdownEnd and then onTimerFinish fire once.
         */
        default void onTimerTick() {
        }

        default void onTimerUpdate() {
        }

        default void onTimerFinish() {
        }
    }

    private final CountdownTimer timer = new CountdownTimer();
    private TimerListener timerEventListener;
    /**
     * Copy of the seconds left, kept beside the timer's own count.
     */
    private double leftTime;
    /**
     * Step taken off leftTime per tick; startTimer(int, double) keeps it equal to the timer's
     * interval. The default of 1 matches the constructor's setInterval(1).
     */
    private int interval = 1;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer.setInterval(1);
        timer.setListener(this);
        // Called from this constructor, so a subclass's initLayout runs before that subclass's own
        // field initializers.
        initLayout(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /** Lays out the fields of the countdown. */
    public abstract void initLayout(Context context, AttributeSet attrs);

    /** Draws the time left (see {@link #getTimeFormat()}). */
    public abstract void onTick(Context context);

    public TimerFormat getTimeFormat() {
        return timer.getTimerFormat();
    }

    public void setTimerEventListener(TimerListener listener) {
        this.timerEventListener = listener;
    }

    /** The time left in seconds; shown at once, counted down from the next start. */
    public void setLeftTime(double seconds) {
        leftTime = seconds;
        timer.setRemaining(seconds);
        onTick(getContext());
    }

    /** Counts down from the time left, one tick every interval seconds. */
    public void startTimer(int intervalSeconds, double seconds) {
        // Any running countdown is stopped before the new interval and time are applied.
        stopTimer();
        timer.setInterval(intervalSeconds);
        interval = intervalSeconds;
        setLeftTime(seconds);
        startTimer();
    }

    public void startTimer() {
        // The early return on a running timer keeps onCountdownStart from firing twice for one
        // countdown.
        if (timer.isRunning()) return;
        timer.setRemaining(leftTime);
        timer.start();
        if (timerEventListener != null) timerEventListener.onCountdownStart();
    }

    public void stopTimer() {
        if (timer.isRunning()) timer.stop();
    }

    public void startCountdown() {
        startTimer();
    }

    public void stopCountdown() {
        stopTimer();
    }

    /** Draws the time left again. */
    public void refresh() {
        onTick(getContext());
    }

    @Override
    public void onRefresh() {
        // Example: 2.5 s left with interval 1 goes to 1.5, 0.5, then 0, because max clamps the
        // -0.5.
        leftTime = Math.max(0, leftTime - interval);
        onTick(getContext());
        if (timerEventListener != null) {
            timerEventListener.onTimerTick();
            timerEventListener.onTimerUpdate();
        }
    }

    @Override
    public void onTimerConplete() {
        leftTime = 0;
        onTick(getContext());
        if (timerEventListener != null) {
            timerEventListener.onCountdownEnd();
            timerEventListener.onTimerFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // leftTime is kept, so a later startTimer() continues from it.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
