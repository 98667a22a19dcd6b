/*
 * Wires up the VVIP password dialog when it appears, passing itself to each helper so they reach
 * the password callback through it. It attaches cancel and confirm handlers, a clear icon tied to
 * the password field's text and focus, and a visibility toggle. It also posts a delayed keyboard
 * request.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;
import com.togglebar.ToggleButton;

/**
 * Listen to password dialog's show event.
 * <p/>
 * Init Callback data to view to manage.
 */
class VvipPasswordDialogShowListener implements DialogInterface.OnShowListener {
    final PayListForSubmitChooseActivity activity;
    final SubmitOrderVVIPRow.PasswordCallback callback;

    VvipPasswordDialogShowListener(PayListForSubmitChooseActivity activity, SubmitOrderVVIPRow.PasswordCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // With no callback, or with a dialog that is not a MaterialDialog with a custom view,
        // nothing is wired.
        if (callback == null) return;
        View content;
        if (dialog instanceof MaterialDialog
                && (content = ((MaterialDialog) dialog).getCustomView()) != null) {
            // 取消按钮
            View cancel = content.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new VvipPasswordCancelClickListener(this, dialog));

            // 确定按钮
            View confirm = content.findViewById(R.id.tv_confirm);
            // Confirm starts disabled, and PasswordTextWatcher receives the confirm view along
            // with the clear icon.
            confirm.setEnabled(false);
            confirm.setOnClickListener(new VvipPasswordConfirmClickListener(this, dialog));

            EditText editText = (EditText) content.findViewById(R.id.et_password);
            ImageView clearView = (ImageView) content.findViewById(R.id.iv_clear);
            // The clear icon starts hidden and reappears when the field gains focus.
            clearView.setVisibility(View.GONE);
            clearView.setOnClickListener(new ClearTextClickListener(this, editText));

            editText.addTextChangedListener(new PasswordTextWatcher(this, clearView, confirm));
            editText.setOnFocusChangeListener(new ClearButtonFocusListener(this, clearView));

            ToggleButton switchView = (ToggleButton) content.findViewById(R.id.tb_switch);
            switchView.setOnToggleChanged(new PasswordToggleListener(this, editText));

            // The keyboard request runs on the field 250 ms later.
            editText.postDelayed(new ShowPasswordKeyboardTask(this, editText), 250);
        }
    }
}
