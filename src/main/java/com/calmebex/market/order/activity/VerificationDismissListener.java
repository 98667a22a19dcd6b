/*
 * Resets the verification dialog when it closes. It removes the pending countdown task, stored as
 * the custom view's tag, from the handler, and returns the send button to its send caption through
 * onInputChanged. The removal only takes effect if this is the same handler the countdown was
 * posted on.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;

/**
 * Listen to verification code dialog's dismiss event.
 * <p/>
 * Reset dialog with Callback
 */
class VerificationDismissListener implements DialogInterface.OnDismissListener {

    final PayListForSubmitChooseActivity activity;
    final SubmitOrderVVIPRow.VerificationCallback callback;
    final Handler handler;

    VerificationDismissListener(PayListForSubmitChooseActivity activity, SubmitOrderVVIPRow.VerificationCallback callback, Handler handler) {
        this.activity = activity;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback == null) return;
        View content;
        if (dialog instanceof MaterialDialog
                && (content = ((MaterialDialog) dialog).getCustomView()) != null) {
            // 停止倒计时
            if (handler != null) {
                // The tag is set by VerificationDialogShowListener.onShow, and removeCallbacks for
                // a task that was never posted is a no-op.
                handler.removeCallbacks((Runnable) content.getTag());
            }
            callback.onInputChanged(content.findViewById(R.id.tv_send_verification), false);
        }
    }
}
