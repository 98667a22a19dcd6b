/*
 * When the keyboard's search action fires, hides the keyboard and starts an async search with the
 * edit box's text plus the activity's couponID, doorsill, cate and brandIds.
 */
package com.calmebex.market.account.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calmebex.market.account.model.ApplicableMerList;
import com.calmebex.market.utils.Utils;

class KeywordEditorActionListener implements TextView.OnEditorActionListener {
    final ApplicableMerListActivity activity;

    KeywordEditorActionListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Utils.hideKeyboardForView(this.activity.keywordEdit);
            ApplicableMerList.oneInstance().asyncSearchByKey(textView.getText().toString(), this.activity.couponID, this.activity.doorsill, this.activity.cate, this.activity.brandIds);
        }
        // Returning true marks every editor action as consumed, not just search.
        return true;
    }
}
