/*
 * Performs one step of the send button countdown, reposting itself every rate seconds on the show
 * listener's handler while countdownSeconds is positive.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

import java.util.concurrent.TimeUnit;

class VerificationCountdownRunnable implements Runnable {
    VerificationCountdownRunnable(VerificationDialogShowListener parent, View btn, View tips_0, View tips_1, View tips_2) {
        super();
        this.parent = parent;
        this.sendButton = btn;
        this.tips_0 = tips_0;
        this.tips_1 = tips_1;
        this.tips_2 = tips_2;
    }

    @Override
    public void run() {
        // Shows the current count, then decrements it; with interval 60 and rate 1 it shows 60, 59
        // down to 1 a second apart, and at 0 it resets the count to interval, re-enables the
        // button and switches the tips back to the unsent wording.
        if (parent.countdownSeconds > 0L) {
            parent.callback.onCountdownFinish(sendButton, parent.countdownSeconds--);
            parent.handler.postDelayed(this, TimeUnit.SECONDS.toMillis(parent.rate));
        } else {
            parent.countdownSeconds = parent.interval;
            parent.callback.onInputChanged(sendButton, true);
            parent.callback.onVerificationResult(false, tips_0, tips_1, tips_2);
        }
    }

    private final VerificationDialogShowListener parent;
    private final View sendButton;
    private final View tips_0, tips_1, tips_2;
}
