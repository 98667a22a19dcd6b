/*
 * Handles the buttons of the payment-password dialog that PasswordDialogShowListener builds. It
 * dispatches on the clicked view's id and reads the owner's password field, memo view and dialog.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.R;

class PasswordDialogClickListener implements View.OnClickListener {

    final PasswordDialogShowListener owner;

    PasswordDialogClickListener(PasswordDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // passwordEdit is only set when the input layout is shown, and this null check
                // guards the other layout.
                if (owner.passwordEdit != null) {
                    if (owner.passwordEdit.getText().toString().length() == 0) { // 数据为空
                        owner.memoView.setTextColor(0xffdb384c);
                        owner.memoView.setText(R.string.password_input_dialog_empty_error);
                    } else {
                        // The password is first stored on the activity's shopCardStatus and then
                        // read back from there for submission, and the owner's
                        // PasswordCheckCallback receives the order result.
                        owner.activity.shopCardStatus.setPassword(owner.passwordEdit.getText().toString());
                        owner.activity.submitWithPasswordCallback(owner.activity.shopCardStatus.getPassword(), owner.callback);
                    }
                }
                break;
            case R.id.tv_cancel:
                if (owner.dialog != null && owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
                break;
            // Both the forget-password and change-password buttons open the change-password screen
            // before closing this dialog.
            case R.id.btn_forget:
                owner.activity.openChangePayWord();
                if (owner.dialog != null && owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
                break;
            case R.id.btn_change_pass:
                owner.activity.openChangePayWord();
                if (owner.dialog != null && owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
                break;
        }
    }
}
