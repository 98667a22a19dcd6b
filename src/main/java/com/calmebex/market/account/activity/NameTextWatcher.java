/*
 * ClearEditText watcher for the name field of ChangeNameActivity; it acts only after each edit.
 */
package com.calmebex.market.account.activity;

import android.text.Editable;

import com.calmebex.market.view.ClearEditText;

/** Enables the save button of ChangeNameActivity while the name holds more than blanks. */
class NameTextWatcher implements ClearEditText.OnTextWatcher {

    final ChangeNameActivity activity;

    NameTextWatcher(ChangeNameActivity activity) {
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
        // The text is trimmed first, so a name of only spaces keeps save disabled, while " x "
        // enables it.
        activity.saveView.setEnabled(s.toString().trim().length() > 0);
    }
}
