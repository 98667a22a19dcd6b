package com.calmebex.market.account.auth.activity;

import android.text.Editable;

import com.calmebex.market.view.ClearEditText;

/**
 * Keeps RegisterActivity.imageCodeValid in step with the picture captcha field and refreshes the
 * register button after every edit.
 */
class ImageCodeTextWatcher implements ClearEditText.OnTextChangedListener {

    final RegisterActivity activity;

    ImageCodeTextWatcher(RegisterActivity activity) {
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
        activity.imageCodeValid = s.toString().trim().length() > 0;
        activity.updateRegisterButton();
    }
}
