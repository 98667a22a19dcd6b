/*
 * Runs one countdown step for the verification dialog's send button and reschedules itself on the
 * owner's handler. While seconds remain, it shows the current count, decrements it and posts
 * itself again after intervalSeconds. At zero it resets the count to totalSeconds, restores the
 * button and switches back to the before-send tips.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import java.util.concurrent.TimeUnit;

class VerificationCountdownTask implements Runnable {
    final View sendView;
    final View tipsView;
    final View tipsTopView;
    final View tipsBottomView;
    final VerificationDialogShowListener owner;

    VerificationCountdownTask(VerificationDialogShowListener owner, View sendView, View tipsView, View tipsTopView, View tipsBottomView) {
        this.owner = owner;
        this.sendView = sendView;
        this.tipsView = tipsView;
        this.tipsTopView = tipsTopView;
        this.tipsBottomView = tipsBottomView;
    }

    @Override
    public void run() {
        if (owner.remainingSeconds > 0) {
            // This is a post-decrement: with 3 seconds left, 3 is shown and 2 remains.
            owner.callback.onCountdownFinish(sendView, owner.remainingSeconds--);
            owner.handler.postDelayed(this, TimeUnit.SECONDS.toMillis(owner.intervalSeconds));
        } else {
            owner.remainingSeconds = owner.totalSeconds;
            owner.callback.onInputChanged(sendView, true);
            owner.callback.onVerificationResult(false, tipsView, tipsTopView, tipsBottomView);
        }
    }
}
