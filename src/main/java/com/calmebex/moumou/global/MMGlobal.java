/*
 * Holds the app-wide setup as static state: the host's MMInitImpl, an optional tracking
 * implementation, the API configuration and debug flags. initilize must succeed before
 * getAppContext, isPlayMsgTone or MMAdminUser's preference access are used, because those read
 * initImpl directly.
 */
package com.calmebex.moumou.global;

import android.app.Application;
import android.content.Context;

import com.calmebex.moumou.base.message.MMMessageCenter;
import com.calmebex.moumou.global.impl.MMInitImpl;
import com.calmebex.moumou.global.impl.MMTrackImpl;
import com.calmebex.moumou.http.base.ApiConfig;
import com.calmebex.moumou.service.MMXmppManager;

public class MMGlobal {

    protected static ApiConfig apiConfig = null;

    protected static String baseXmppUrl;

    protected static MMInitImpl initImpl = null;

    protected static MMTrackImpl trackImpl = null;

    protected static boolean isDebug = false;

    private static boolean initilized = false;

    public static boolean isInitilized() {
        return initilized;
    }

    /**
     * Only a context that is an Application is accepted. On success this creates the message
     * center, starts lifecycle tracking and stores impl; otherwise it returns false and leaves
     * everything unchanged.
     */
    public static boolean initilize(MMInitImpl impl) {
        boolean rst = false;
        if (impl != null && impl.getApplicationContext() != null
                && impl.getApplicationContext() instanceof Application) {
            MMMessageCenter.getInstance();
            MMAppStatus.get().initilize((Application) impl.getApplicationContext());
            initImpl = impl;
            initilized = true;
            rst = true;
        }
        return rst;
    }

    public static void setApiEnv(ApiConfig config) {
        // Auto-connect is turned off before the server changes. A port string that is not numeric
        // makes parseInt throw NumberFormatException after apiConfig has already been replaced.
        MMXmppManager.getInstance().setAutoConnect(false);
        apiConfig = config;
        MMXmppManager.getInstance().setServer(apiConfig.getHost(), Integer.parseInt(apiConfig.getPort()));
    }

    public static MMInitImpl getInitImpl() {
        return initImpl;
    }

    public static boolean setTrackImpl(MMTrackImpl impl) {
        if (impl == null) {
            return false;
        }
        trackImpl = impl;
        return true;
    }

    public static MMTrackImpl getTrackImpl() {
        return trackImpl;
    }

    public static Context getAppContext() {
        // Before a successful initilize, initImpl is null and this call throws
        // NullPointerException.
        return initImpl.getApplicationContext();
    }

    public static ApiConfig getApiConfig() {
        // A default ApiConfig is created lazily when none was set.
        if (apiConfig == null) {
            apiConfig = new ApiConfig();
        }
        return apiConfig;
    }

    public static boolean isDebugEnable() {
        return isDebug;
    }

    public static boolean isPlayMsgTone() {
        return initImpl.isPlayMsgTone();
    }
}
