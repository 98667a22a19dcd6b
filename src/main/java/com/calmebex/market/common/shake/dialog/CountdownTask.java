/*
 * Drives the send-code button's countdown for its ShakeCouponFragment, decrementing
 * countdownSeconds and re-posting itself on owner.handler every 1000 ms until the count reaches 1,
 * then restoring the send-code text and calling stopCountdown.
 */
package com.calmebex.market.common.shake.dialog;

import com.calmebex.market.R;

class CountdownTask implements Runnable {
    final ShakeCouponFragment owner;

    CountdownTask(ShakeCouponFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With no sendCodeView yet, the task neither updates nor re-posts. Starting from 60, the
        // button shows 59 down to 1, one step per second.
        if (owner.sendCodeView != null) {
            if (owner.countdownSeconds <= 1) {
                owner.sendCodeView.setText(owner.getString(R.string.get_auth_str));
                owner.stopCountdown();
            } else {
                owner.countdownSeconds--;
                owner.sendCodeView.setText(String.format(owner.getString(R.string.account_change_pass_ver_text), owner.countdownSeconds));
                owner.handler.postDelayed(this, 1000);
            }
        }
    }
}
