/*
 * Wires up the VVIP verification-code dialog when it appears. It holds the countdown state that
 * VerificationCountdownTask and SendCodeClickListener read and write, and both post on the same
 * handler. onShow creates the countdown task and stores it as the custom view's tag so
 * VerificationDismissListener can cancel it. It then attaches the button and text listeners and
 * schedules the keyboard.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;

/**
 * Listen to verification code dialog's show event.
 * <p/>
 * Init Callback data to view to manage.
 */
class VerificationDialogShowListener implements DialogInterface.OnShowListener {

    final PayListForSubmitChooseActivity activity;
    /**
     * Countdown length in seconds; the count returns to this value after reaching zero.
     */
    final long totalSeconds;
    /**
     * Same Handler as capturedHandler; when it is null, the send button starts no countdown.
     */
    final Handler handler;
    final SubmitOrderVVIPRow.VerificationCallback callback;
    final long intervalSeconds;
    final Handler capturedHandler;
    Runnable countdownTask;
    /**
     * Seconds left; starts at totalSeconds and is decremented by each countdown step.
     */
    long remainingSeconds;
    private final long initialSeconds;

    VerificationDialogShowListener(PayListForSubmitChooseActivity activity, long totalSeconds, Handler capturedHandler,
                                   SubmitOrderVVIPRow.VerificationCallback callback, long intervalSeconds) {
        this.activity = activity;
        this.totalSeconds = totalSeconds;
        this.capturedHandler = capturedHandler;
        this.callback = callback;
        this.intervalSeconds = intervalSeconds;
        initialSeconds = this.totalSeconds;
        handler = capturedHandler;
        remainingSeconds = initialSeconds;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Without a callback nothing is wired, and countdownTask stays null.
        if (callback == null) return;
        MaterialDialog materialDialog;
        View content;
        if (dialog instanceof MaterialDialog
                && (content = (materialDialog = (MaterialDialog) dialog).getCustomView()) != null) {
            final View tipsDialog = content.findViewById(R.id.tv_verification_tips);
            final View tipsDialogTopTips = content.findViewById(R.id.tv_verification_tips_top);
            final View tipsDialogBottomTips = content.findViewById(R.id.tv_verification_tips_bottom);
            final View sendVerification = content.findViewById(R.id.tv_send_verification);

            countdownTask = new VerificationCountdownTask(this, sendVerification, tipsDialog, tipsDialogTopTips, tipsDialogBottomTips);
            // The dismiss listener reads the task back from this tag to remove it from the
            // handler.
            materialDialog.getCustomView().setTag(countdownTask);

            sendVerification.setOnClickListener(new SendCodeClickListener(this, tipsDialog, tipsDialogTopTips, tipsDialogBottomTips));

            // Shows the before-send tips when the dialog first appears.
            callback.onVerificationResult(false, tipsDialog, tipsDialogTopTips, tipsDialogBottomTips);

            // 取消按钮
            View cancel = content.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new CancelClickListener(this, dialog));

            // 确定按钮
            View confirm = content.findViewById(R.id.tv_confirm);
            // Confirm starts disabled, and VerificationTextWatcher is given the confirm view.
            confirm.setEnabled(false);
            confirm.setOnClickListener(new ConfirmClickListener(this, dialog));

            // 验证码输入框
            EditText verification = (EditText) content.findViewById(R.id.et_verification);
            verification.addTextChangedListener(new VerificationTextWatcher(this, confirm));
            // The keyboard request is posted on the field to run 250 ms later instead of being
            // made here.
            verification.postDelayed(new ShowCodeKeyboardTask(this, verification), 250);
        }
    }
}
