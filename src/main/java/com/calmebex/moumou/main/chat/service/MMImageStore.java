/*
 * Asks the device's media store for the file paths of all external pictures, newest modification
 * first. It appends one map per picture to the caller's list, with the path stored under KEY_PATH,
 * and skips rows whose file no longer exists. The picture adapters read the same key.
 */
package com.calmebex.moumou.main.chat.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of the device's media store, newest first, each as a map with its "path".
 */
public class MMImageStore {
    public static final String KEY_PATH = "path";

    public static void load(Context context, List<Map<String, String>> into) {
        // Only the DATA column is requested, so index 0 in the loop below is the file path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list untouched.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file has been deleted since it was indexed, are
                // skipped.
                if (path != null && new File(path).exists()) {
                    Map<String, String> image = new HashMap<String, String>();
                    image.put(KEY_PATH, path);
                    // Appends without clearing, so loading twice into the same list gives each
                    // picture twice.
                    into.add(image);
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
    }
}
