/*
 * Poll loop for WelcomeActivity, run on the looper passed in. Each MSG_POLL does one of three
 * things: it stops when navigated is set, reschedules itself after 100 ms, or removes queued polls
 * and calls startNextScreen.
 */
package com.calmebex.market.start.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WelcomeHandler extends Handler {

    private final WelcomeActivity welcomeActivity;

    WelcomeHandler(WelcomeActivity activity, Looper looper) {
        super(looper);
        this.welcomeActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WelcomeActivity.MSG_POLL:
                if (this.welcomeActivity.navigated) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                long timeElapsed = currentTime - this.welcomeActivity.startTime;

                // Examples: no data at 1,200 ms means poll again. Data flagged at 300 ms still
                // polls until 500 ms. No data by 3,000 ms means navigate. So navigation lands
                // between 500 ms and about 3,100 ms after start.
                if ((!this.welcomeActivity.dataUpdated) && timeElapsed < 3000) {
                    Message msg2 = this.welcomeActivity.handler.obtainMessage(WelcomeActivity.MSG_POLL);
                    this.welcomeActivity.handler.sendMessageDelayed(msg2, 100);
                } else if (timeElapsed >= 500) {
                    // Drops other queued polls, such as those from notifyDataUpdated, before
                    // startNextScreen runs from this loop.
                    this.welcomeActivity.handler.removeMessages(WelcomeActivity.MSG_POLL);
                    this.welcomeActivity.startNextScreen();
                } else {
                    Message msg2 = this.welcomeActivity.handler.obtainMessage(WelcomeActivity.MSG_POLL);
                    this.welcomeActivity.handler.sendMessageDelayed(msg2, 100);
                }
                break;
        }
    }
}
