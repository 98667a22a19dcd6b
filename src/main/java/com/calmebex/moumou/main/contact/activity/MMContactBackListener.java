/*
 * Finishes the contact screen when the view it is set on is clicked.
 */
package com.calmebex.moumou.main.contact.activity;

import android.view.View;

/** The back button of the contact screen. */
class MMContactBackListener implements View.OnClickListener {
    private final MMContactActivity activity;

    MMContactBackListener(MMContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
