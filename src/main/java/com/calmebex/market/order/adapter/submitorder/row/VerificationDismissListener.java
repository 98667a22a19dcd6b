/*
 * When the verification dialog is dismissed, this listener stops the pending countdown task stored
 * in the custom view's tag. It then resets the send button's caption, typeface and enabled state
 * through the callback.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

class VerificationDismissListener implements DialogInterface.OnDismissListener {
    VerificationDismissListener(SubmitOrderVVIPRow owner, SubmitOrderVVIPRow.VerificationCallback callback, Handler handler) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.handler = handler;
    }

    private final SubmitOrderVVIPRow owner;
    private final SubmitOrderVVIPRow.VerificationCallback callback;
    private final Handler handler;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != callback && dialog instanceof MaterialDialog) {
            View customView = ((MaterialDialog) dialog).getCustomView();
            if (null != customView) {
                // The tag holds the task that VerificationDialogShowListener stored there, and
                // removing its pending post ends the self-reposting chain.
                if (null != handler)
                    handler.removeCallbacks((Runnable) customView.getTag());
                callback.onInputChanged(customView.findViewById(R.id.tv_send_verification), false);
            }
        }
    }
}
