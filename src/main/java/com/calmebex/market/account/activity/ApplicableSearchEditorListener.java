/*
 * Editor-action handler on the search box: it stores the trimmed keywords in the activity and
 * starts a search behind a loading dialog.
 */
package com.calmebex.market.account.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * The keyboard's search key searches the applicable goods for the typed words.
 */
class ApplicableSearchEditorListener implements TextView.OnEditorActionListener {
    final ApplicableMerListActivity activity;

    ApplicableSearchEditorListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the IME search action or to a hardware Enter key-down; key-up is not matched,
        // so one press searches once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The trimmed text may be empty, and the search still runs.
            activity.keywords = v.getText().toString().trim();
            LoadingDialog.show(activity);
            activity.searchByKeyword();
            // Returning true consumes the action; any other action returns false and is left to
            // default handling.
            return true;
        }
        return false;
    }
}
