/*
 * A timer task that computes the seconds left from the saved start time and posts them to the
 * owner's handler. The callbacks therefore run on the handler's thread rather than on the Timer
 * thread.
 */
package com.calmebex.market.utils;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final CountdownTimer owner;

    CountdownTask(CountdownTimer countdownTimer) {
        owner = countdownTimer;
    }

    @Override
    public void run() {
        Message message = owner.handler.obtainMessage();
        // 倒计时消息
        message.what = 61441;
        message.arg1 = owner.remainingSeconds(owner.seconds);
        owner.handler.sendMessage(message);
    }
}
