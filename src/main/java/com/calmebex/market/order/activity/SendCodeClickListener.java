/*
 * Handles the send-code button of the verification dialog. It asks the callback to send, shows the
 * after-send tips, then restarts the countdown on the owner's handler. Removing any pending
 * countdown task first keeps two countdowns from running at once. When no seconds are left, it
 * resets the button through onInputChanged instead of counting.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final View tipsView;
    final View tipsTopView;
    final View tipsBottomView;
    final VerificationDialogShowListener owner;

    SendCodeClickListener(VerificationDialogShowListener owner, View tipsView, View tipsTopView, View tipsBottomView) {
        this.owner = owner;
        this.tipsView = tipsView;
        this.tipsTopView = tipsTopView;
        this.tipsBottomView = tipsBottomView;
    }

    @Override
    public void onClick(View sendVerification) {
        owner.callback.onSendClick(sendVerification);
        owner.callback.onVerificationResult(true, tipsView, tipsTopView, tipsBottomView);
        if (owner.handler != null) {
            owner.handler.removeCallbacks(owner.countdownTask);
            if (owner.remainingSeconds > 0) {
                owner.callback.onCountdownTick(sendVerification, owner.remainingSeconds);
                owner.handler.post(owner.countdownTask);
            } else {
                owner.callback.onInputChanged(sendVerification, false);
            }
        }
    }
}
