/*
 * Saves the clipped avatar bitmap as a PNG at the given path, then marks the photo as changed and
 * starts the upload. Nothing happens when clipping yields no bitmap, and an IOException is only
 * printed, which leaves the flags untouched.
 */
package com.calmebex.market.account.activity;

import android.graphics.Bitmap;

import com.calmebex.market.account.fragment.AccountCenterFragment;
import com.calmebex.market.common.monitor.MonitorHub;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ClipImageTask implements Runnable {
    final UserImgEditActivity activity;
    final String path;

    ClipImageTask(UserImgEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.activity.clipImageView.getClippedBitmap();
        if (bitmap != null) {
            try {
                File file = new File(this.path);
                if (file.exists()) {
                    file.delete();
                }
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                // The quality value 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                PersonalActivity.sendBindResult(this.activity);
                MonitorHub.getInstance().notifyCartUpdateEnd();
                // These flags stay set until AvatarSaveCallback clears them when the save reply
                // arrives.
                PersonalActivity.photoChanged = true;
                AccountCenterFragment.avatarLocked = true;
                // The upload reads UserImgEditActivity.CLIP_PATH, not the path written above.
                this.activity.uploadUserImage(UserImgEditActivity.CLIP_PATH);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
