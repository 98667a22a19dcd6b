/*
 * Runs off the main thread: it fills the activity's imageList through MMImageStore, then posts
 * back to the UI thread. There the list is shown only if the activity is not finishing, since the
 * load may outlast the screen.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.moumou.main.chat.service.MMImageStore;

/** Loads the device's pictures off the main thread, then shows them in the sheet. */
class GalleryImageLoadTask implements Runnable {
    private final MMImgGalleryActivity activity;

    GalleryImageLoadTask(MMImgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MMImageStore.load(activity, activity.imageList);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.showImageList();
                }
            }
        });
    }
}
