/*
 * Reports network connectivity and hands the current account state to web pages, either as a query
 * string for a URL or as cookies on the .calmebex.com domain. The query and the cookies both read
 * the token, login flag, city and cart count from the application's account and the cart helper at
 * the moment of the call, so they reflect whatever state exists then. The cookie site ID comes
 * from areaCode, while the query site ID comes from cityCode. Only isNetworkAvailable falls back
 * to the application context when given null.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.track.H5Track;

import java.net.URLEncoder;

/**
 * 网络帮助类
 */
public class H5Helper {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    //--------------------------------------------------------------------------------

    /** 获取网络类型 */
    public static int getNetworkType(Context context) {
        // Wi-Fi is checked first, and mobile is consulted only when Wi-Fi info exists but is
        // neither connected nor connecting. A null Wi-Fi info returns NETWORK_NONE without
        // checking mobile. CONNECTING counts the same as CONNECTED for both network types.
        int type = NETWORK_NONE;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null) {
            type = NETWORK_NONE;
        } else {
            NetworkInfo.State wifi = wifiInfo.getState();
            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                type = NETWORK_WIFI;
            } else {
                NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo == null) {
                    type = NETWORK_NONE;
                } else {
                    NetworkInfo.State mobile = mobileInfo.getState();
                    if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                        type = NETWORK_MOBILE;
                    } else {
                        type = NETWORK_NONE;
                    }
                }
            }
        }
        return type;
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            context = FNApplication.getContext();
        }

        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network. isAvailable reports
        // whether a connection is possible, not that one is up.
        NetworkInfo info = mgr.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Starts with "?", so the result belongs on a URL that has no query yet. Values are appended
     * raw, not URL-encoded, giving something like
     * "?th5_token=abc&th5_islogin=1&th5_siteid=...&th5_cartNum=3".
     */
    public static String buildH5Query(Context context) {

        StringBuffer sb = new StringBuffer();
        sb.append("?th5_token=");
        sb.append(FNApplication.getInstance().getAccount().token);
        sb.append("&th5_islogin=");
        if (FNApplication.getInstance().getAccount().isLogin()) {
            sb.append("1");
        } else {
            sb.append("0");
        }
        sb.append("&th5_siteid=");
        sb.append(FNApplication.getInstance().getAccount().cityCode);
        sb.append("&th5_sitename=");
        sb.append(FNApplication.getInstance().getAccount().cityName);

        //购物车数量
        String cartNum = Integer.valueOf(CartOrderUtil.getInstance(context).getCartNumber()).toString();
        if (!StringFormatUtils.isEmpty(cartNum)) {
            sb.append("&th5_cartNum=");
            sb.append(cartNum);
        }

        return sb.toString();
    }

    /**
     * Cookie同步
     */
    public static void syncH5Cookies(Context context) {

        // createInstance must run before CookieSyncManager.getInstance() at the final sync step,
        // which fails if no instance was created.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(".calmebex.com", "th5_token=" + FNApplication.getInstance().getAccount().token);
        cookieManager.setCookie(".calmebex.com", "th5_islogin=" + (FNApplication.getInstance().getAccount().isLogin() ? "1" : "0"));
        cookieManager.setCookie(".calmebex.com", "th5_siteid=" + FNApplication.getInstance().getAccount().areaCode);
        //城市名称需URL编码
        try {
            // The city name is URL-encoded as UTF-8 so that non-ASCII characters and separators
            // survive in the cookie value. If encoding throws, the exception is swallowed and only
            // this cookie is skipped.
            cookieManager.setCookie(".calmebex.com", "th5_sitename=" + URLEncoder.encode(FNApplication.getInstance().getAccount().cityName, "UTF-8"));
        } catch (Exception ex) {

        }

        //购物车数量
        cookieManager.setCookie(".calmebex.com", "th5_cartNum=" + Integer.valueOf(CartOrderUtil.getInstance(context).getCartNumber()).toString());

        //会员ID
        cookieManager.setCookie(".calmebex.com", "th5_mem_guid=" + FNApplication.getInstance().getAccount().uid);

        //设备标识
        cookieManager.setCookie(".calmebex.com", "th5_stat_udid=" + Utils.getDeviceIdentifier());

        //View size
        cookieManager.setCookie(".calmebex.com", "th5_view_size=" + AppInfo.getInstance().getScreenSize("x"));

        //Density
        cookieManager.setCookie(".calmebex.com", "th5_rule=" + Utils.getPrefInt(null, "SP_KEY_DENSITYDPI"));

        //平台ID
        H5Track h5Track = new H5Track();
        // The platform is sent as client_type 2 for the RT channel and 1 otherwise. The H5Track
        // object is serialised with toJson into the th5_stat_app cookie.
        if (Utils.isRTChannel(context)) {
            h5Track.client_type = 2;
        } else {
            h5Track.client_type = 1;
        }
        cookieManager.setCookie(".calmebex.com", "th5_stat_app=" + BooleanParser.getInstance().toJson(h5Track));

        // Flushes the cookies set above to persistent storage so the WebView sees them.
        CookieSyncManager.getInstance().sync();
    }
}
