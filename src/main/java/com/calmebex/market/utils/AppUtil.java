/*
 * Static forwarders for the older request beans: each method hands off to Utils or reads
 * FNApplication, with no caching, so every call reads the current value.
 */
package com.calmebex.market.utils;

import android.content.Context;

import com.calmebex.market.application.FNApplication;

/**
 * Device and account values the older request beans send: token, device id, network, channel
 * meta-data and values kept in the app's preferences.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getToken(Context context) {
        // The context is not used; the token is read from FNApplication's current account on every
        // call.
        return FNApplication.getInstance().getAccount().token;
    }

    public static String getUdid() {
        return Utils.getDeviceIdentifier();
    }

    public static String getNetworkType() {
        return Utils.getNetworkType();
    }

    public static String getMetaData(Context context, String key) {
        return Utils.getMetaDataString(context, key);
    }

    /**
     * Identical to getMetaData; both read through Utils.getMetaDataString.
     */
    public static String readMetaData(Context context, String key) {
        return Utils.getMetaDataString(context, key);
    }

    public static String getSpString(String key) {
        return Utils.getPrefString(FNApplication.getContext(), key);
    }

    /** A preference kept as a number or as text, as text; "" when absent. */
    public static String getSpValue(String key) {
        // Reads the calmebex preferences file; getAll returns stored values of any type, so an int
        // 3 comes back as "3" and a boolean as "true".
        Object v = FNApplication.getContext().getSharedPreferences("calmebex", Context.MODE_PRIVATE).getAll().get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** Keeps the full address of the seckill page. */
    public static void saveH5UrlFull(String url) {
        Utils.setSeckillUrl(url);
    }

    public static double toDouble(String s) {
        return Utils.parseDoubleSafe(s);
    }

    public static String formatCartCount(int count) {
        return Utils.formatBadgeCount(count);
    }

    public static String formatBadgeNumber(String count) {
        // Parses count with Utils.parseFirstInt, then formats the number as formatCartCount does.
        return Utils.formatBadgeCount(Utils.parseFirstInt(count));
    }

    public static String getUserAgentSuffix(Context context) {
        return Utils.getUserAgent(context);
    }
}
