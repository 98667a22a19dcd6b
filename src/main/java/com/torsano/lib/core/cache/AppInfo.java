/*
 * Singleton of stateless lookups over Context and platform APIs; each call queries afresh and
 * nothing is cached. Failed lookups turn into defaults instead of exceptions: 0 for the version
 * code, and "" for the version name, meta-data and device id.
 */
package com.torsano.lib.core.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Facts about the app and the device: package, version, manifest meta-data, screen, SD card.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    public PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    /**
     * Null on NameNotFoundException, which the version getters map to 0 or "".
     */
    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The application's meta-data value under name, as text; "" when there is none. */
    public String getMetaData(Context context, String name) {
        try {
            // GET_META_DATA is needed here; without that flag ai.metaData is null. A value of any
            // type comes back through String.valueOf, e.g. an integer 5 gives "5" and a boolean
            // gives "true".
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null && meta.containsKey(name)) {
                Object value = meta.get(name);
                return value == null ? "" : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().e("getMetaData ====> " + e.getMessage());
        }
        return "";
    }

    public String getMetaDataValue(Context context, String name) {
        return getMetaData(context, name);
    }

    public String getDeviceId(Context context) {
        // ANDROID_ID can be null, which becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display through the activity's window manager; width and height follow
        // the current orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** Screen width and height in pixels joined by separator, e.g. "1080x1920". */
    public String getScreenSize(String separator) {
        // Uses the system Resources, so no Context is needed; the numbers are the system display
        // metrics rather than those of any activity window.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + separator + dm.heightPixels;
    }

    public boolean hasMenuKey(Activity activity) {
        return ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    public boolean hasSDCard() {
        // Only MEDIA_MOUNTED counts; storage mounted read-only (MEDIA_MOUNTED_READ_ONLY) gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean hasSdCard() {
        return hasSDCard();
    }
}
