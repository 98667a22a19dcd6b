package com.calmebex.market.account.auth.watcher;

import android.text.Editable;

import com.calmebex.market.view.ClearEditText;

/** A text watcher for ClearEditText fields that only needs afterTextChanged. */
public abstract class BaseTextWatcher implements ClearEditText.OnTextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
