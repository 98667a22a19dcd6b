/*
 * Text watcher that enables ChangePayWordActivity's OK button only while the phone, verification
 * code and password fields are all non-blank after trimming, and disables it otherwise; the check
 * runs again after each edit of the watched text.
 */
package com.calmebex.market.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torsano.lib.core.cache.StringHelper;

class ChangePayWordTextWatcher implements TextWatcher {
    final ChangePayWordActivity activity;

    ChangePayWordTextWatcher(ChangePayWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean phoneFilled = !StringHelper.getInstance().isEmpty(activity.phoneEdit.getText().toString().trim());
        boolean codeFilled = !StringHelper.getInstance().isEmpty(activity.verEdit.getText().toString().trim());
        boolean passwordFilled = !StringHelper.getInstance().isEmpty(activity.passwordEdit.getText().toString().trim());
        if (phoneFilled && codeFilled && passwordFilled) {
            // With all three fields filled, the edited text itself must also be non-empty,
            // untrimmed, before the button is enabled.
            activity.okButton.setEnabled(!s.toString().equals(""));
        } else {
            activity.okButton.setEnabled(false);
        }
    }
}
