/*
 * Finds the distribution channel name. It looks first in a static field, then in default
 * SharedPreferences, then in the names of META-INF entries inside the installed APK. A value read
 * from the APK is saved with the current versionCode. A saved value is trusted only while that
 * versionCode is unchanged, so an upgrade forces a fresh read of the APK. clearChannel resets both
 * the field and the saved entry.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 说明：渠道的获取
 */
public class ChannelUtils {
    private static final String CHANNEL_KEY = "feiniuchannel";
    private static final String CHANNEL_VERSION_KEY = "feiniuchannel_version";
    /**
     * Process-wide cache. An empty value means nothing has been found yet, so every call repeats
     * the lookups until a channel turns up.
     */
    private static String cachedChannel;

    /**
     * 获取渠道号（无参版本）
     */
    public static String getChannel(Context context) {
        return resolveChannel(context, "");
    }

    /**
     * 获取渠道号
     */
    public static String resolveChannel(final Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            defaultChannel = cachedChannel;
        } else {
            // 检查是否存在sharedPreference
            cachedChannel = loadSavedChannel(context);
            if (!TextUtils.isEmpty(cachedChannel)) {
                defaultChannel = cachedChannel;
            } else {
                //检查之前获取的渠道号，没有，则需要重apk中寻找
                cachedChannel = readChannelFromApk(context, CHANNEL_KEY);
                if (!TextUtils.isEmpty(cachedChannel)) {
                    defaultChannel = cachedChannel;
                    //存入sharedpreference
                    saveChannel(context, cachedChannel);
                }
            }
        }
        // When every source is empty, the caller's default comes back unchanged; getChannel passes
        // an empty string.
        return defaultChannel;
    }

    public static void clearChannel(Context context) {
        cachedChannel = "";
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(CHANNEL_KEY, "");
        // With an empty saved string and version 0, the next lookup falls through to reading the
        // APK again.
        editor.putInt(CHANNEL_VERSION_KEY, 0);
        editor.commit();
    }

    private static String readChannelFromApk(Context context, String key) {
        String channel = "";
        ZipFile zipfile = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            String target = "META-INF/" + key;
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // The first entry whose name starts with META-INF/ plus the key wins; the order of
                // entries is the order in the zip.
                if (entryName.startsWith(target)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null)
                    zipfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The channel is everything after the first underscore; for example, META-INF/<key>_abc_1
        // gives abc_1. A name without an underscore, or no matching entry at all, gives an empty
        // result.
        String[] splits = channel.split("_");
        if (splits == null || splits.length < 2) {
            channel = "";
        } else {
            channel = channel.substring(splits[0].length() + 1);
        }
        return channel;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        editor.commit();
    }

    private static String loadSavedChannel(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = getVersionCode(context);
        // If the versionCode can't be read, the saved value is never used; -1 also marks a missing
        // saved version.
        if (currentVersion == -1) {
            return "";
        }

        int savedVersion = prefs.getInt(CHANNEL_VERSION_KEY, -1);
        if (savedVersion == -1) {
            return "";
        }

        if (currentVersion != savedVersion) {
            return "";
        }

        return prefs.getString(CHANNEL_KEY, "");
    }

    private static int getVersionCode(Context context) {

        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
