/*
 * The timer task scheduled by CountdownTimer.restart. Like CountdownTask, it posts the seconds
 * remaining since the newly saved start time to the owner's handler each second, with message code
 * 61441.
 */
package com.calmebex.market.utils;

import android.os.Message;

import java.util.TimerTask;

class RestartCountdownTask extends TimerTask {
    final CountdownTimer owner;

    RestartCountdownTask(CountdownTimer countdownTimer) {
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
