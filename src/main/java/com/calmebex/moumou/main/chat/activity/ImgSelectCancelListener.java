/*
 * Sets RESULT_CANCELED explicitly before finishing, so the caller receives a cancel even if a
 * result had been set earlier.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.view.View;

/** The picker's cancel button: nothing chosen. */
class ImgSelectCancelListener implements View.OnClickListener {
    private final MMImgSelectActivity activity;

    ImgSelectCancelListener(MMImgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
