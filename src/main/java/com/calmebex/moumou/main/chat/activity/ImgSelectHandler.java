/*
 * Bound to the main looper, so any message, whatever its content, is handled on the UI thread. It
 * always hides the progress view, then builds the grid only if the picker is still open.
 */
package com.calmebex.moumou.main.chat.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calmebex.market.utils.progress.ProgressUtils;

/** The picker's pictures are loaded: the grid is built on the main thread. */
class ImgSelectHandler extends Handler {
    private final MMImgSelectActivity activity;

    ImgSelectHandler(MMImgSelectActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressUtils.dismiss(activity);
        if (!activity.isFinishing()) {
            activity.initGrid();
        }
    }
}
