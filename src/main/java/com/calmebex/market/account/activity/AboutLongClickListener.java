/*
 * Long-click listener for the about screen; it holds the MoreAboutActivity but never uses it, and
 * returns false, so the long click is left unconsumed.
 */
package com.calmebex.market.account.activity;

import android.view.View;

class AboutLongClickListener implements View.OnLongClickListener {
    final MoreAboutActivity aboutActivity;

    AboutLongClickListener(MoreAboutActivity activity) {
        aboutActivity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
