/*
 * Supplies the chat library with what it asks of the host app: the application context, the plain
 * request queue, the signed-in member's fields, the device id, channel and SSL context, and a
 * bridge for unread counts. It also opens the shop's web and goods detail screens when the chat
 * asks. init must run once before the chat is used: it registers this object, then sets the API
 * settings, and only then rechecks a member who is still signed in.
 */
package com.calmebex.market.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calmebex.market.account.model.MessageCount;
import com.calmebex.market.application.AccountManager;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.moumou.Bridge;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.global.MMGlobal;
import com.calmebex.moumou.global.impl.MMInitImpl;
import com.calmebex.moumou.http.base.ApiConfig;
import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.QueueManager;
import com.torsano.lib.ext.volley.RequestQueue;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * 客服插件 (the chat, com.calmebex.moumou): the shop app's side of it, handed to the chat at the
 * app's start (FNApplication) with the chat servers' settings. The chat's main screen answers
 * AppConfig.PluginActions.moumouMainAction.
 */
public class MoumouPlugin implements MMInitImpl {

    /**
     * The single application object behind the context, queue, version and channel answers.
     */
    private final Application app;

    private final Bridge bridge = new Bridge() {
        // Called by the chat to refresh the count through MessageCount.
        @Override
        public void refreshUnreadCount() {
            // the account tab's message badge
            MessageCount.oneInstance().asyncGetMessageCount();
        }
    };

    public static void init(Application app) {
        // Registers this plugin before the API settings are set and before the login check calls
        // MMAdminUser.
        MMGlobal.initilize(new MoumouPlugin(app));
        MMGlobal.setApiEnv(new ApiConfig());
        if (account().isLogin()) {
            // a member still signed in from an earlier run
            MMAdminUser.get().checkMoumou(null);
        }
    }

    MoumouPlugin(Application app) {
        this.app = app;
    }

    private static AccountManager account() {
        // Looked up on every call, so the account answers below follow sign-in and sign-out
        // without caching.
        return FNApplication.getInstance().getAccount();
    }

    @Override
    public String getApiVersion() {
        return AppInfo.getInstance().getVersionName(app);
    }

    @Override
    public String getChannel() {
        return Utils.getMetaDataString(app, "CHANNEL");
    }

    @Override
    public String getClientid() {
        // the push client id, as the push receiver keeps it
        return AppConfig.AppPaths.emptyPath;
    }

    @Override
    public Context getApplicationContext() {
        return app;
    }

    @Override
    public RequestQueue getRequestQueue() {
        return QueueManager.getInstance().getPlainQueue(app);
    }

    @Override
    public SSLContext getSSLContext() {
        try {
            // When no default SSL context is available, null is handed to the chat.
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Override
    public String getToken() {
        // Read from the current account on each call; with nobody signed in, these are whatever
        // the account then holds.
        return account().token;
    }

    @Override
    public String getUsername() {
        return account().userName;
    }

    @Override
    public String getPassword() {
        // the app keeps no password
        return "";
    }

    @Override
    public String getNickName() {
        return account().displayName;
    }

    @Override
    public String getUUID() {
        return Utils.getDeviceIdentifier();
    }

    @Override
    public String getAreaCode() {
        return account().areaCode;
    }

    @Override
    public String getCityCode() {
        return account().cityCode;
    }

    @Override
    public String getAddrId() {
        return "";
    }

    @Override
    public boolean isPlayMsgTone() {
        // Always true: message tones are never muted from the host side.
        return true;
    }

    @Override
    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public void setAppWebActivity(Activity activity, String url) {
        AppWebActivity.launch(activity, url);
    }

    @Override
    public void setMerDetailActivity(Activity activity, String url) {
        MerDetailActivity.launch(activity, url);
    }
}
