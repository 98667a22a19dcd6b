/*
 * Single-choice callback for the feedback type dialog. It writes the chosen text into feedTypeView
 * and stores its index in selectedTypeIndex, and returning true accepts the choice in the dialog.
 */
package com.calmebex.market.account.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class FeedbackTypeSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    final FeedBackActivity feedbackActivity;

    FeedbackTypeSelectCallback(FeedBackActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence selectedStr) {
        feedbackActivity.feedTypeView.setText(selectedStr);
        feedbackActivity.selectedTypeIndex = which;
        return true;
    }
}
