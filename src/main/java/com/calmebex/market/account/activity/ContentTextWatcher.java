/*
 * Text watcher for the feedback box; only afterTextChanged does any work.
 */
package com.calmebex.market.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the feedback counter and the commit button after every edit: the number shown is what
 * is left of the 100 characters, or how far the text is over them.
 */
class ContentTextWatcher implements TextWatcher {

    final FeedBackActivity activity;

    ContentTextWatcher(FeedBackActivity activity) {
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
        int length = s.length();
        // The number loses its sign: 70 characters give 30, 130 characters also give 30, and
        // exactly 100 gives 0.
        activity.updateTextCount(length > 100 ? length - 100 : 100 - length);
    }
}
