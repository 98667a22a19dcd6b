// Stand-in for the feedback SDK's file helper (com.pgyersdk.utils.FileUtils): screenshots under the app cache.
package com.pgyersdk.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {
    private static FileUtils instance;

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    public File getScreenshotDir(Context context) {
        return context == null ? null : new File(context.getCacheDir(), "pgyer_screenshots");
    }

    public String createScreenshotPath(Context context) {
        File dir = getScreenshotDir(context);
        dir.mkdirs();
        return new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    public void deleteFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                deleteFiles(f);
            }
        }
        dir.delete();
    }

    public void clearCache() {
        instance = null;
    }
}
