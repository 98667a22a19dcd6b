/*
 * Builds the picker's image list. After the camera entry it queries MediaStore for JPEG and PNG
 * images ordered by date_modified and keeps those whose file still exists, each as a path and
 * rotation map. It then sends message 272 to the handler so the grid can be shown.
 */
package com.calmebex.market.account.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ImageScanRunnable implements Runnable {
    final UserImgSelectActivity activity;

    ImageScanRunnable(UserImgSelectActivity userImgSelectActivity) {
        this.activity = userImgSelectActivity;
    }

    @Override
    public void run() {
        // first grid entry opens the camera
        Map cameraEntry = new HashMap();
        cameraEntry.put("path", "camera");
        cameraEntry.put("rotation", "0");
        this.activity.imageList.add(cameraEntry);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = this.activity.getContentResolver();
        String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
        // The two placeholders in the selection line up with the two MIME types in selectionArgs.
        Cursor cursor = contentResolver.query(uri, null, "mime_type=? or mime_type=?", selectionArgs, "date_modified");
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            int orientation = cursor.getInt(cursor.getColumnIndex("orientation"));
            // MediaStore rows can outlive their files, so each file is checked for existence
            // before it is listed.
            if (new File(path).exists()) {
                Map imageEntry = new HashMap();
                imageEntry.put("path", path);
                imageEntry.put("rotation", orientation + "");
                this.activity.imageList.add(imageEntry);
            }
        }
        cursor.close();
        this.activity.mHandler.sendEmptyMessage(272);
    }
}
