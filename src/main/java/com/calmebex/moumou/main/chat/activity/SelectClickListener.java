/*
 * Ends the preview with RESULT_CANCELED, so the picker gets a cancel and sends nothing, whatever
 * pictures are marked.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.view.View;

/** Back from the preview of the picker: nothing is sent. */
class SelectClickListener implements View.OnClickListener {
    private final MMBigImageScanActivity activity;

    SelectClickListener(MMBigImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
