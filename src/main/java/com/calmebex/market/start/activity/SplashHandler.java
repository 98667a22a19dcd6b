/*
 * Handles splash-screen messages. Message 0 goes straight to the main screen, and message 1 is one
 * countdown tick posted by SplashTimerTask.
 */
package com.calmebex.market.start.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    private final SplashImageActivity splashActivity;

    SplashHandler(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.splashActivity.enterMain();
                break;

            case 1:
                // Example: time 3 shows "3S" and then "2S". At 1 it shows "1S" and enters main in
                // the same tick. At 0 or below it enters main without touching the label.
                if (this.splashActivity.time <= 1) {
                    if (this.splashActivity.time == 1) {
                        this.splashActivity.timeText.setText(this.splashActivity.time + "S");
                    }
                    this.splashActivity.enterMain();
                } else {
                    this.splashActivity.timeText.setText(this.splashActivity.time + "S");
                }
                // Decremented after every tick, including the one that enters main.
                this.splashActivity.time--;

                break;
        }
    }
}
