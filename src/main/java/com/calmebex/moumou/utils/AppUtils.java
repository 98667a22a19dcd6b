/*
 * Gathers null-tolerant emptiness checks, network and permission checks, dp conversion, and the
 * creation and release of the chat screens' image loaders. Loaders are xUtils BitmapUtils
 * instances with memory and disk caches enabled, each using a cache directory derived from a tag.
 */
package com.calmebex.moumou.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.BitmapUtils;

import java.util.Collection;
import java.util.Map;

/**
 * Small checks and the image loaders of the chat screens.
 */
public class AppUtils {

    /**
     * null and "" both count as empty; whitespace does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasCameraPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static int dip2px(Context context, float dip) {
        // Adds 0.5 before truncating, so positive values round half up: 3 dp at density 1.5 gives
        // 4.5 + 0.5, which becomes 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static BitmapUtils createBitmapUtils(Context context, String tag) {
        // The same tag always maps to the same directory, so loaders with equal tags share a disk
        // cache. tag must be non-null.
        BitmapUtils utils = new BitmapUtils(context, context.getCacheDir().getPath() + "/mm_" + tag.hashCode());
        utils.configDiskCacheEnabled(true);
        utils.configMemoryCacheEnabled(true);
        return utils;
    }

    /**
     * Cancels pending loads and also clears the caches; releaseImageLoader only cancels.
     */
    public static void clearBitmapUtils(BitmapUtils utils) {
        if (utils != null) {
            utils.cancel();
            utils.clearCache();
        }
    }

    public static BitmapUtils createImageLoader(Context context, String tag) {
        return createBitmapUtils(context, tag);
    }

    /**
     * Cancels pending loads but leaves the cached images in place.
     */
    public static void releaseImageLoader(BitmapUtils utils) {
        if (utils != null) {
            utils.cancel();
        }
    }
}
