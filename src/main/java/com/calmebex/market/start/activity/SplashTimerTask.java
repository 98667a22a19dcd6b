/*
 * Timer tick for the splash screen. From the Timer's thread, it posts a what == 1 message to
 * SplashImageActivity.mHandler, where SplashHandler runs the countdown.
 */
package com.calmebex.market.start.activity;

import android.os.Message;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    private final SplashImageActivity splashActivity;

    SplashTimerTask(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        Message msg = this.splashActivity.mHandler.obtainMessage();
        msg.what = 1;
        this.splashActivity.mHandler.sendMessage(msg);
    }
}
