/*
 * City and app-wide values: screenResolution is filled by init, the city getters read
 * FNApplication's current account, and saveCity writes the code, the name and the city's default
 * area into it, persisting them only when save is true. The four crash methods all forward to
 * CrashReporter.report.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.calmebex.market.application.FNApplication;

/**
 * App-wide values (push client id, screen resolution, channel) and the chosen city as the
 * receivers and older screens read and keep it.
 */
public final class AppUtils {

    /** Id the push service gave this device. */
    public static String clientId = "";
    /** "widthxheight" of the screen, set by init(). */
    public static String screenResolution = "";

    private AppUtils() {
    }

    public static void init() {
        DisplayMetrics dm = FNApplication.getContext().getResources().getDisplayMetrics();
        // A 1080 by 1920 display gives "1080x1920"; the value stays "" until init runs.
        screenResolution = dm.widthPixels + "x" + dm.heightPixels;
    }

    /** The channel the app was published through (the CHANNEL meta-data). */
    public static String getChannel(Context context) {
        return Utils.getMetaDataString(context, "CHANNEL");
    }

    public static String getCityCode(Context context) {
        // The context is ignored; the value comes from the account on each call.
        return FNApplication.getInstance().getAccount().cityCode;
    }

    public static String getCityName(Context context) {
        return FNApplication.getInstance().getAccount().cityName;
    }

    public static String getSelectedCityCode(Context context) {
        return getCityCode(context);
    }

    /**
     * Makes code/name the chosen city with its whole area; save also keeps it in the account's
     * stored data.
     */
    public static void saveCity(Context context, String cityCode, String cityName, boolean save) {
        // A null code changes nothing; a null name is stored as given.
        if (cityCode == null) {
            return;
        }
        FNApplication.getInstance().getAccount().cityCode = cityCode;
        FNApplication.getInstance().getAccount().cityName = cityName;
        // The area always resets to the city's default one, so an area picked earlier is replaced
        // whenever the city is saved.
        FNApplication.getInstance().getAccount().areaCode = Utils.getDefaultAreaCode(cityCode);
        // Without save only the in-memory account changes; with it, the area is stored before the
        // city.
        if (save) {
            FNApplication.getInstance().getAccount().updateArea(Utils.getDefaultAreaCode(cityCode));
            FNApplication.getInstance().getAccount().updateCity(cityCode, cityName);
        }
    }

    public static void saveSelectedCity(Context context, String cityCode, String cityName, boolean save) {
        saveCity(context, cityCode, cityName, save);
    }

    public static void report(Context context, Throwable ex) {
        CrashReporter.report(context, ex);
    }

    public static void handleCrash(Context context, Throwable ex) {
        CrashReporter.report(context, ex);
    }

    public static void handleException(Context context, Throwable ex) {
        CrashReporter.report(context, ex);
    }

    public static void handleUncaughtException(Context context, Throwable ex) {
        CrashReporter.report(context, ex);
    }

    /** Whether the map view can draw here: it needs OpenGL ES 2.0. */
    public static boolean canShowMap(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in the upper 16 bits: 2.0 is 0x20000, and a 3.1
        // device reports 0x30001 and passes.
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }
}
