/*
 * Counts a number of seconds down by a fixed interval and keeps a TimerFormat split of the
 * remaining time in step with it. start posts a CountdownTask to the handler, and that task ticks,
 * notifies the listener and posts itself again until remaining reaches zero. stop cancels the
 * posted task and drops the handler. The tasks read interval, listener and handler directly, which
 * is why those fields are package-private.
 */
package com.calmebex.market.detail.view.timerview.helper;

import android.os.Handler;

public class CountdownTimer {
    /**
     * Seconds taken off per tick, and also the delay between ticks; it must be positive for the
     * countdown to reach zero.
     */
    int interval;
    TimerListener listener;
    /**
     * Seconds left; the countdown counts as finished once this is zero or below.
     */
    private double remaining;
    private boolean started = false;
    private boolean isRunning = false;
    private TimerFormat timerFormat = new TimerFormat();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the timer, so that
     * thread must have one.
     */
    Handler handler = new Handler();
    private Runnable runnable = new CountdownTask(this);

    public interface TimerListener {
        void onRefresh();

        void onTimerConplete();
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Also splits the time, so getTimerFormat is current before start; call it again before a
     * restart, because stop sets remaining to zero.
     */
    public void setRemaining(double remaining) {
        this.remaining = remaining;
        this.timerFormat.splitTime(remaining);
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    final boolean isFinished() {
        return this.remaining <= 0.0d;
    }

    final void tick() {
        this.remaining -= this.interval;
        this.timerFormat.splitTime(this.remaining);
    }

    public TimerFormat getTimerFormat() {
        return this.timerFormat;
    }

    /**
     * The first post has no delay, so the first tick happens at once: with remaining 10 and
     * interval 1 the listener first sees 9, and the tenth run finishes.
     */
    public void start() {
        if (this.runnable == null) {
            this.runnable = new RefreshTask(this);
        }
        // A prior stop() leaves handler null, so a new one is made here.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.started = true;
        this.isRunning = true;
        this.handler.post(this.runnable);
    }

    /**
     * started stays true after this; only isRunning is cleared.
     */
    public void stop() {
        this.remaining = 0.0d;
        this.isRunning = false;
        if (this.handler != null && this.runnable != null) {
            this.handler.removeCallbacks(this.runnable);
            this.handler = null;
        }
    }
}
