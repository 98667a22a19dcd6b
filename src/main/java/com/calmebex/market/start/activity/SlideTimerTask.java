/*
 * Timer tick for the slide screen. From the Timer's thread, it posts a what == 1 message to
 * SlideImageActivity.mHandler, so the countdown logic runs on that handler's thread.
 */
package com.calmebex.market.start.activity;

import android.os.Message;

import java.util.TimerTask;

class SlideTimerTask extends TimerTask {

    private final SlideImageActivity slideActivity;

    SlideTimerTask(SlideImageActivity activity) {

        this.slideActivity = activity;
    }

    @Override
    public void run() {
        Message msg = this.slideActivity.mHandler.obtainMessage();
        msg.what = 1;
        this.slideActivity.mHandler.sendMessage(msg);
    }
}
