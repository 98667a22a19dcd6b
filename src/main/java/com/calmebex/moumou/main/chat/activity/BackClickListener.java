/*
 * Finishes whichever activity it was built with, so the back stack returns to the previous screen.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.view.View;

/** The back button of a chat screen. */
class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
