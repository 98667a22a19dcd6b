/*
 * File helpers that pick the app cache folder, sum sizes and delete trees by recursion. deleteFile
 * and clearDir call each other, so a folder is emptied depth-first before it is removed.
 */
package com.torsano.lib.core.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files and folders: the cache folder, sizes, deleting and clearing.
 */
public class StorageHelper {
    private static final StorageHelper INSTANCE = new StorageHelper();

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's data cache folder (external when mounted, else internal). */
    public File getCacheDir(Context context) {
        File dir = null;
        if (isAvailable()) {
            // getExternalCacheDir can still return null while storage is mounted, hence the
            // internal fallback below.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only names the data subfolder; it is not created here.
        return new File(dir, "data");
    }

    public long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Sizes add up recursively: a folder with a 100-byte file and a subfolder holding
                // a 50-byte file gives 150. A folder whose listFiles is null counts 0.
                size += getDirSize(f);
            }
        }
        return size;
    }

    public boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // File.delete fails on a non-empty folder, so its contents go first; the return value
            // covers only this top entry.
            clearDir(file);
        }
        return file.delete();
    }

    /** Deletes everything inside dir, keeping dir. */
    public void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }

    /** Deletes the files in dir last changed more than maxAge ms ago. */
    public void deleteExpiredFiles(File dir, long maxAge) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            // Only direct children are checked; a subfolder is judged by its own lastModified and
            // then deleted whole. With maxAge 3600000, a file changed two hours ago is removed.
            if (now - f.lastModified() > maxAge) {
                deleteFile(f);
            }
        }
    }
}
