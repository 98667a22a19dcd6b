package com.calmebex.market.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNConstants;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Number and price formats, checks of phone numbers, mail addresses and passwords, and the small
 * lookups (token, meta-data, preferences) the screens need. The formats use Utils' rules.
 */
public final class NumberFormatUtil {

    private static final Pattern PHONE_11 = Pattern.compile("^1\\d{10}$");

    private NumberFormatUtil() {
    }

    // ---- emptiness ----

    /** Null, "" or an empty collection, map or array (Utils.isEmpty). */
    public static boolean isEmpty(Object o) {
        return Utils.isEmpty(o);
    }

    /**
     * A String argument picks this overload over isEmpty(Object). It does not trim, so " " is not
     * empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    // ---- numbers ----

    /** The number in s, 0 for empty or unreadable text. */
    public static double toDouble(String s) {
        return Utils.parseDoubleSafe(s);
    }

    public static double parseNumber(String s) {
        return Utils.parseDoubleSafe(s);
    }

    public static float parseFloat(String s) {
        return Utils.parseFloatSafe(s);
    }

    /** Two decimals, rounded half up: 3.005 gives "3.01", 2 gives "2.00". */
    public static String format(double d) {
        // String.valueOf keeps the short decimal text: 3.005 becomes BigDecimal 3.005 and rounds
        // up, whereas new BigDecimal(3.005) would hold 3.00499... and round down. NaN or infinity
        // makes the BigDecimal constructor throw NumberFormatException.
        return Utils.formatDecimal(new BigDecimal(String.valueOf(d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static String formatNumber(double d) {
        return format(d);
    }

    public static String formatPrice(double d) {
        return format(d);
    }

    /** Badge text: above 99 is "99+", below 0 is "0". */
    public static String formatCount(int count) {
        return Utils.formatBadgeCount(count);
    }

    // ---- checks ----

    /** A mainland mobile number (Utils.isPhoneNumber). */
    public static boolean isMobileNumber(String s) {
        return Utils.isPhoneNumber(s);
    }

    public static boolean isPhoneNumber(String s) {
        return Utils.isPhoneNumber(s);
    }

    /** Eleven digits starting with 1. */
    public static boolean isValidPhone(String s) {
        // The text is trimmed first, so " 13812345678 " passes; null fails.
        return s != null && PHONE_11.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return Utils.isEmail(s);
    }

    /**
     * 0 for a usable password, 1 when it is of one kind of character only (digits, letters or
     * symbols), 2 when its length is outside 6 to 16 or it is empty.
     */
    public static int checkPassword(String password) {
        // Length is judged before strength and counts UTF-16 chars, so "abc" gives 2 whatever its
        // mix.
        if (password == null || password.length() < 6 || password.length() > 16) {
            return 2;
        }
        return Utils.getPasswordStrength(password) == 0 ? 1 : 0;
    }

    /** 13812345678 shown as 138****5678; other text is returned as it is. */
    public static String formatPhoneNumber(String phone) {
        return Utils.isPhoneNumber(phone) ? Utils.maskPhoneMiddle(phone) : phone;
    }

    // ---- lookups ----

    public static String getToken(Context context) {
        // Ignores context and reads the token of FNApplication's current account.
        return FNApplication.getInstance().getAccount().token;
    }

    public static String getMetaData(Context context, String key) {
        return Utils.getMetaDataString(context, key);
    }

    public static String getProcessName(Context context, int pid) {
        return Utils.getProcessName(context, pid);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, while reads see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Base of the app's web pages; page paths are appended to it. */
    public static String getBaseUrl() {
        return FNConstants.AppEnvironment.webBaseUrl;
    }

    private static SharedPreferences prefs(Context context) {
        // A null context falls back to the application context.
        return (context == null ? FNApplication.getContext() : context)
                .getSharedPreferences("calmebex", Context.MODE_PRIVATE);
    }
}
