package com.calmebex.market.detail.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calmebex.market.R;

/** The phone number: the commit button turns active once both price and phone are filled. */
class CellphoneTextWatcher implements TextWatcher {
    final PriceNoticeActivity activity;

    CellphoneTextWatcher(PriceNoticeActivity activity) {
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

        if (activity.commitView == null) return;
        boolean filled = activity.prePriceEdit.length() > 0 && activity.cellphoneEdit != null
                && activity.cellphoneEdit.length() > 0;
        activity.commitView.setBackgroundResource(filled ? R.drawable.feedback_commit : R.drawable.feedback_commit_not);
    }
}
