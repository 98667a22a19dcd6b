/*
 * Handles countdown messages on the handler's thread. Each message with code 61441, the same value
 * as MSG_COUNTDOWN in CountdownTimer, carries the seconds left in arg1. Values of zero or more go
 * to onTick, and exactly 0 also stops the timer.
 */
package com.calmebex.market.utils;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final CountdownTimer owner;

    CountdownHandler(CountdownTimer countdownTimer) {
        owner = countdownTimer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 倒计时消息
            case 61441:
                int seconds = msg.arg1;
                if (seconds >= 0) {
                    owner.callback.onTick(seconds);
                }

                if (seconds == 0) {
                    owner.stop();
                }

                break;
        }
    }
}
