/*
 * Fills imageList through MMImageStore, then clears allImages and rebuilds it from each entry's
 * KEY_PATH value, so a repeat run does not duplicate paths. It then sends message 0 to the
 * activity's handler, which builds the grid on the main thread.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.moumou.main.chat.service.MMImageStore;

import java.util.Map;

/** Loads the device's pictures off the main thread for the picker, then tells its handler. */
class ImgSelectLoadTask implements Runnable {
    private final MMImgSelectActivity activity;

    ImgSelectLoadTask(MMImgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MMImageStore.load(activity, activity.imageList);
        activity.allImages.clear();
        for (Map<String, String> image : activity.imageList) {
            activity.allImages.add(image.get(MMImageStore.KEY_PATH));
        }
        activity.mHandler.sendEmptyMessage(0);
    }
}
