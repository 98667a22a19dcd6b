/*
 * Deletes the files inside the app's cache, external cache, databases, shared_prefs and files
 * directories, or inside any given path. Each public method resolves one directory and passes it
 * to clearDirectory. clearAppData runs the same steps, plus any extra paths, on a CleanupThread so
 * the caller is not blocked.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存数据的工具类
 *
 */
public class CacheCleaner {

    /**
     * 此方法用于清除缓存数据（会清空RootDirectory /data/data/<my-application>/cache/下的文件）
     */
    public static void clearCacheDir(Context context) {
        File cache = context.getCacheDir();
        clearDirectory(cache);
    }

    /**
     * 此方法用于清除数据库（会清空RootDirectory /data/data/<my-application>/databases/下的文件）
     */
    public static void clearDatabases(Context context) {
        // The path is built from the package name under /data/data rather than asked of the
        // Context.
        File db = new File("/data/data/" + context.getPackageName() + "/databases");
        clearDirectory(db);
    }

    /**
     * 此方法用于清除配置文件（会清空RootDirectory /data/data/<my-application>/shared_prefs/下的文件）
     */
    public static void clearSharedPrefs(Context context) {
        File prefs = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        clearDirectory(prefs);
    }

    public static void deleteDatabase(Context context, String databaseName) {
        context.deleteDatabase(databaseName);
    }

    /**
     * 清除files目录下的文件
     * @param context
     */
    public static void clearFilesDir(Context context) {
        File files = context.getFilesDir();
        clearDirectory(files);
    }

    /**
     * 清除外部存储上的缓存
     *
     * @param context
     */
    public static void clearExternalCache(Context context) {
        // External storage is touched only while it is mounted; otherwise the call does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cache = context.getExternalCacheDir();
            clearDirectory(cache);
        }
    }

    /**
     * 清除指定目录下的文件
     *
     * @param path
     */
    public static void clearPath(String path) {
        File cache = new File(path);
        clearDirectory(cache);
    }

    /**
     * 清除应用程序所有缓存数据
     *
     * @param context
     */
    public static void clearAppData(Context context, Bundle b, String... extraDirs) {
        // Returns as soon as the thread starts; the clearing finishes later, off the calling
        // thread.
        CleanupThread cleanupThread = new CleanupThread(context, extraDirs, b);
        cleanupThread.start();
    }

    /**
     * 删除目录下的所有文件
     *
     * @param dir
     */
    private static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                // Only direct children are deleted; File.delete leaves a non-empty subdirectory in
                // place, and its result is not checked.
                file.delete();
            }
        }
    }

}
