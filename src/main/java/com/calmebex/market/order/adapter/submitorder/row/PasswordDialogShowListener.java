/*
 * Wires the pay password dialog once it is shown. It finds the views in the dialog's custom layout
 * and attaches cancel, confirm, clear, text watcher, focus and visibility toggle handlers, each
 * holding this listener to reach the shared callback and the row. Confirm starts disabled and the
 * clear icon hidden, and the watcher receives both views. The soft keyboard is requested 250 ms
 * later, after onShow has returned.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.togglebar.ToggleButton;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    PasswordDialogShowListener(SubmitOrderVVIPRow owner, SubmitOrderVVIPRow.PasswordCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ImageView clearImage;
        View confirmBtn, customView;
        EditText inputTextView;
        // Nothing is wired when there is no callback, when the dialog is not a MaterialDialog, or
        // when it has no custom view; the buttons then do only what their layout gives them.
        if (null != callback && dialog instanceof MaterialDialog) {
            customView = ((MaterialDialog) dialog).getCustomView();
            if (null != customView) {
                customView.findViewById(R.id.tv_cancel).setOnClickListener(new PasswordCancelClickListener(this, dialog));
                confirmBtn = customView.findViewById(R.id.tv_confirm);
                confirmBtn.setEnabled(false);
                confirmBtn.setOnClickListener(new PasswordConfirmClickListener(this, dialog));
                inputTextView = (EditText) customView.findViewById(R.id.et_password);
                clearImage = (ImageView) customView.findViewById(R.id.iv_clear);
                clearImage.setVisibility(View.GONE);
                clearImage.setOnClickListener(new PasswordClearClickListener(this, inputTextView));
                inputTextView.addTextChangedListener(new PasswordInputWatcher(this, clearImage, confirmBtn));
                inputTextView.setOnFocusChangeListener(new PasswordFocusChangeListener(this, clearImage));
                ((ToggleButton) customView.findViewById(R.id.tb_switch))
                        .setOnToggleChanged(new PasswordToggleListener(this, inputTextView));
                inputTextView.postDelayed(new PasswordKeyboardRunnable(this, inputTextView), 250L);
            }
        }
    }

    final SubmitOrderVVIPRow owner;
    final SubmitOrderVVIPRow.PasswordCallback callback;
}
