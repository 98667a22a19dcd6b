/*
 * Acts only after each edit is done. It writes the remaining count into the fragment's counter
 * view, when that view exists, and then asks the fragment to weigh its submit state again.
 */
package com.calmebex.market.account.comment.list;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.calmebex.market.R;

/**
 * Counts down what is left of the 500 characters of a goods comment and updates whether the
 * comment can be sent.
 */
class EvaluationTextWatcher implements TextWatcher {

    final CommentSubmitFragment fragment;

    EvaluationTextWatcher(CommentSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.textNum != null) {
            // The count is 500 minus the current length, so 120 typed characters show 380. The
            // string resource is filled by String.format and then parsed as HTML.
            fragment.textNum.setText(Html.fromHtml(String.format(fragment.getString(R.string.comment_edit_num),
                    String.valueOf(500 - s.length()))));
        }
        // Runs even when the counter view is null, so the submit state still follows the text.
        fragment.updateSubmitState();
    }
}
