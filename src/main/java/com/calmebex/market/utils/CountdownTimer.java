/*
 * Counts down a fixed number of seconds from a start time kept in the shared long cache of Utils,
 * so a new instance continues from the saved start. start resumes from that saved time, restart
 * saves the current time first, and reset stops the countdown and clears the saved time. A Timer
 * runs CountdownTask or RestartCountdownTask every second. Each task posts the remaining seconds
 * to CountdownHandler, which calls onTick and stops the timer at zero.
 */
package com.calmebex.market.utils;

import android.os.Handler;

import java.util.Timer;

/*****
 * 倒计时
 */
public class CountdownTimer {
    /*****
     * 回调接口
     */
    public interface Callback {
        public void onTick(int leftSeconds);

        public void onFinish();

        public void onStop();
    }

    /**
     * The message code; CountdownHandler and both tasks use the same literal value.
     */
    private static final int MSG_COUNTDOWN = 61441;
    private Timer timer;
    /**
     * Records whether timer holds a live schedule, so that start, restart and stop cancel only a
     * schedule that exists.
     */
    private boolean running = false;

    Handler handler = new CountdownHandler(this);

    int seconds;// 倒计时的秒数

    Callback callback;

    public CountdownTimer(int seconds, Callback callback) {
        this.seconds = seconds;
        this.callback = callback;
    }

    /*****
     * 开始倒计时
     */
    public void start() {
        // With no saved start time (null or 0) there is nothing to resume, so the countdown
        // reports finished at once.
        if (Utils.getSharedLongCache() == null || Utils.getSharedLongCache() == 0) {
            callback.onFinish();
        }
        else if (remainingSeconds(this.seconds) > 0) {
            // Cancel any running schedule first, so two timers never post ticks at the same time.
            if (running)
                timer.cancel();
            running = true;
            timer = new Timer();
            // A delay of 0 posts the first tick immediately, then one every 1000 ms.
            timer.scheduleAtFixedRate(new CountdownTask(this), 0, 1000);
        }
        else {
            callback.onFinish();
        }
    }

    /*****
     * 重新开始倒计时，重置了倒计时缓存时间
     */
    public void restart() {
        if (running) {
            stop();
        }

        running = true;
        // Saving the current time as the start makes remainingSeconds begin from the full seconds
        // value.
        Utils.setSharedLongCache(System.currentTimeMillis());
        timer = new Timer();
        timer.scheduleAtFixedRate(new RestartCountdownTask(this), 0, 1000);
    }

    public void stop() {
        if (running)
            timer.cancel();
        running = false;
        // onStop is called on every stop, including when nothing was running and when the
        // countdown reaches zero.
        callback.onStop();
    }

    public void reset() {
        stop();

        Utils.clearSharedLongCache();
    }

    /*****
     * 获取剩余的时间(秒)
     */
    final int remainingSeconds(int seconds) {
        int result = 0;

        // Without a saved start time the result stays 0.
        if (Utils.getSharedLongCache() != null) {
            // Example: seconds is 60 and the start was 12500 ms ago, so 60000 - 12500 = 47500 ms,
            // which truncates to 47. After the deadline the value is negative.
            long millis = (seconds * 1000) - (System.currentTimeMillis() - Utils.getSharedLongCache());
            result = (int) (millis / 1000);
        }

        return result;
    }
}
