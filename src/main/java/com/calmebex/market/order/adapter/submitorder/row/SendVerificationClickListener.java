/*
 * Send button of the verification dialog: asks the callback to send the code, switches the tips to
 * the sent wording and, when a handler exists, restarts the countdown task shared through the show
 * listener.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class SendVerificationClickListener implements View.OnClickListener {
    SendVerificationClickListener(VerificationDialogShowListener parent, View tips_0, View tips_1, View tips_2) {
        super();
        this.parent = parent;
        this.tips_0 = tips_0;
        this.tips_1 = tips_1;
        this.tips_2 = tips_2;
    }

    @Override
    public void onClick(View v) {
        parent.callback.onSendClick(v);
        parent.callback.onVerificationResult(true, tips_0, tips_1, tips_2);
        // removeCallbacks runs first so that repeated taps do not leave two self-reposting chains
        // of the same task; with 60 seconds left, onCountdownTick shows 60 in bold and the task
        // posted now shows 60 again before counting down, while at 0 the button is reset instead.
        if (null != parent.handler) {
            parent.handler.removeCallbacks(parent.countdownTask);
            if (parent.countdownSeconds > 0L) {
                parent.callback.onCountdownTick(v, parent.countdownSeconds);
                parent.handler.post(parent.countdownTask);
            } else {
                parent.callback.onInputChanged(v, false);
            }
        }
    }

    private final VerificationDialogShowListener parent;
    private final View tips_0, tips_1, tips_2;
}
