/*
 * Switches AppWebActivity back into search mode whenever the search field's clear action fires.
 */
package com.calmebex.market.html5.activity;

import com.calmebex.market.view.ClearEditText;

class ClearTextListener implements ClearEditText.OnClearListener {
    final AppWebActivity activity;

    ClearTextListener(AppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        this.activity.setSearchMode(true);
    }
}
