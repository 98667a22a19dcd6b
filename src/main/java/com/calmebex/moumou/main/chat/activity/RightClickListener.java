/*
 * Does not save by itself: it only opens the save dialog, whose save line then saves the picture
 * at the current index.
 */
package com.calmebex.moumou.main.chat.activity;

import android.view.View;

/** The save button of the picture viewer asks whether to save the picture shown. */
class RightClickListener implements View.OnClickListener {
    private final MMBigImageScanActivity activity;

    RightClickListener(MMBigImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSaveDialog();
    }
}
