/*
 * Works through one shared instance from getInstance(). Many methods are aliases of one core
 * check: isEmpty for values, isContextAlive for contexts and isNetworkAvailable for the network.
 * Changing a core check therefore changes every alias. Text counts as empty when it is only
 * whitespace. A context counts as alive unless it is null or a finishing activity. The network
 * checks read the active network from ConnectivityManager.
 */
package com.torsano.lib.core.cache;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calmebex.market.application.FNApplication;
import com.torsano.lib.core.adapter.RowList;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks: empty/null values, live contexts, network state, phone numbers and order ids; plus
 * small text helpers.
 */
public class StringHelper {
    private static final StringHelper INSTANCE = new StringHelper();
    /**
     * Matches exactly 11 digits starting with 1, such as "12345678901"; spaces, a plus sign or a
     * country prefix make it fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static StringHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEmpty(String str) {
        // Whitespace-only text counts as empty: "  " gives true and " a " gives false.
        return str == null || str.trim().length() == 0;
    }

    public boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** Null, or an empty text, collection, map, array or row list. */
    public boolean isEmpty(Object obj) {
        // A String-typed argument picks isEmpty(String) at compile time. This overload sorts other
        // values at run time and applies the same whitespace rule to any CharSequence.
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return isEmpty(obj.toString());
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof RowList) {
            return ((RowList) obj).getCount() == 0;
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other object, such as an Integer 0, counts as not empty.
        return false;
    }

    public boolean isNullOrEmpty(Object obj) {
        return isEmpty(obj);
    }

    public boolean isCollectionEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public boolean isNull(Object obj) {
        return obj == null;
    }

    public String emptyIfNull(String str) {
        // Keeps whitespace-only text as it is. toSafeString and toDisplayText also turn blank text
        // into "".
        return str == null ? "" : str;
    }

    public String toSafeString(String str) {
        return isEmpty(str) ? "" : str;
    }

    public String toDisplayText(String str) {
        return isEmpty(str) ? "" : str;
    }

    /** Money text with two decimals, e.g. "5" gives "5.00"; text that is no number stays as given. */
    public String formatAmount(String amount) {
        // Null or blank input gives "0.00". Numbers round half up, so "2.345" gives "2.35" and
        // "1e2" gives "100.00".
        if (isEmpty(amount)) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text comes back exactly as passed, untrimmed.
            return amount;
        }
    }

    public boolean isPhoneNumber(String str) {
        // Null gives false. The input is not trimmed, so surrounding spaces fail the match.
        return str != null && PHONE.matcher(str).matches();
    }

    public boolean isValidOrderId(String orderId) {
        // Only requires non-blank text; no format is checked.
        return !isEmpty(orderId);
    }

    /* ---------------- contexts ---------------- */

    /** Not null and, for an activity, not finishing. */
    public boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            // Only isFinishing is checked for an activity; any other kind of non-null context
            // counts as alive.
            return !((Activity) context).isFinishing();
        }
        return true;
    }

    public boolean isContextValid(Context context) {
        return isContextAlive(context);
    }

    public boolean isValidContext(Context context) {
        return isContextAlive(context);
    }

    public boolean isActive(Context context) {
        return isContextAlive(context);
    }

    public boolean isLoggedIn(Context context) {
        // Needs both a live context and a logged-in account; a null context returns false without
        // reading the account.
        return isContextAlive(context) && FNApplication.getInstance().getAccount().isLogin();
    }

    /* ---------------- network ---------------- */

    public boolean isNetworkAvailable(Context context) {
        // A null context, a missing service or no active network each give false.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network of TYPE_WIFI counts, so a connected mobile network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
