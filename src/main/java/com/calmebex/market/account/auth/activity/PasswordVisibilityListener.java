/*
 * Switches LoginActivity's password field between visible and masked text as the linked checkbox
 * changes: checked shows the characters and unchecked hides them.
 */
package com.calmebex.market.account.auth.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, e.g. at position 8 for an 8-character
        // password, so typing continues at the end.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }

}
