/*
 * Sets up the verification code dialog once it is shown and holds the countdown state that its
 * helpers share. The send click listener and the countdown task read and change countdownSeconds
 * and post countdownTask on handler. countdownTask is rebuilt on each show and stored as the
 * custom view's tag. The tips start in the unsent wording, confirm starts disabled with a text
 * watcher receiving it, and the keyboard is requested 250 ms later.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

class VerificationDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * interval is the countdown start in seconds and also the value it returns to at 0, and rate
     * is the delay between ticks in seconds; when handler is null, sending shows no countdown.
     */
    VerificationDialogShowListener(SubmitOrderVVIPRow owner, long interval, Handler handler, SubmitOrderVVIPRow.VerificationCallback callback, long rate) {
        super();
        this.owner = owner;
        this.interval = interval;
        this.handler = handler;
        this.callback = callback;
        this.rate = rate;
        initialSeconds = this.interval;
        countdownSeconds = initialSeconds;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        View customView;
        EditText verificationInput;
        View verifyBtn, confirmBtn;
        View tips_0, tips_1, tips_2;
        // Nothing is wired without a callback, a MaterialDialog and a custom view.
        if (null != callback && dialog instanceof MaterialDialog) {
            customView = ((MaterialDialog) dialog).getCustomView();
            if (null != customView) {
                tips_0 = customView.findViewById(R.id.tv_verification_tips);
                tips_1 = customView.findViewById(R.id.tv_verification_tips_top);
                tips_2 = customView.findViewById(R.id.tv_verification_tips_bottom);
                verifyBtn = customView.findViewById(R.id.tv_send_verification);
                countdownTask = new VerificationCountdownRunnable(this, verifyBtn, tips_0, tips_1, tips_2);
                // The dismiss listener reads the countdown task back from the tag to stop it
                ((MaterialDialog) dialog).getCustomView().setTag(countdownTask);
                verifyBtn.setOnClickListener(new SendVerificationClickListener(this, tips_0, tips_1, tips_2));
                callback.onVerificationResult(false, tips_0, tips_1, tips_2);
                customView.findViewById(R.id.tv_cancel).setOnClickListener(new VerificationCancelClickListener(this, dialog));
                confirmBtn = customView.findViewById(R.id.tv_confirm);
                confirmBtn.setEnabled(false);
                confirmBtn.setOnClickListener(new VerificationConfirmClickListener(this, dialog));
                verificationInput = (EditText) customView.findViewById(R.id.et_verification);
                verificationInput.addTextChangedListener(new VerificationInputWatcher(this, confirmBtn));
                verificationInput.postDelayed(new VerificationKeyboardRunnable(this, verificationInput), 250L);
            }
        }
    }

    final SubmitOrderVVIPRow owner;
    final long interval;
    final Handler handler;
    final SubmitOrderVVIPRow.VerificationCallback callback;
    final long rate;
    /**
     * Counts down from interval; VerificationCountdownRunnable changes it, and the dismiss
     * listener leaves it as it is.
     */
    long countdownSeconds;

    Runnable countdownTask;

    private final long initialSeconds;
}
