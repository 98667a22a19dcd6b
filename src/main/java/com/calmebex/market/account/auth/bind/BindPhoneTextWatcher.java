/*
 * Enables BindMethodSelectFragment's next button while the phone field has non-whitespace text and
 * disables it otherwise, writing the fragment's package-private nextButton directly.
 */
package com.calmebex.market.account.auth.bind;

import android.text.Editable;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.auth.watcher.BaseTextWatcher;

class BindPhoneTextWatcher extends BaseTextWatcher {

    final BindMethodSelectFragment fragment;

    BindPhoneTextWatcher(BindMethodSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void afterTextChanged(Editable s) {
        if (!StringHelper.getInstance().isEmpty(s.toString().trim())) {
            fragment.nextButton.setEnabled(true);
        } else {
            fragment.nextButton.setEnabled(false);
        }
    }
}
