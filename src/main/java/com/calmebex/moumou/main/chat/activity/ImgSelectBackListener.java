/*
 * Only finishes the picker without setting a result, so the caller sees whatever result was set
 * before.
 */
package com.calmebex.moumou.main.chat.activity;

import android.view.View;

/** The picker's back button: back to the picture sheet, nothing chosen. */
class ImgSelectBackListener implements View.OnClickListener {
    private final MMImgSelectActivity activity;

    ImgSelectBackListener(MMImgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
