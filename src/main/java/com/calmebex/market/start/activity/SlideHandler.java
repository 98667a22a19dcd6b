/*
 * Countdown side of the slide screen. Each what == 1 tick posted by SlideTimerTask calls
 * onLastPageClick when SlideImageActivity.time is 1 or lower, and then always decrements time.
 */
package com.calmebex.market.start.activity;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {

    private final SlideImageActivity slideActivity;

    SlideHandler(SlideImageActivity activity) {
        this.slideActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.slideActivity.time <= 1) {
                    this.slideActivity.onLastPageClick();
                }
                this.slideActivity.time--;

                break;
        }
    }
}
