/*
 * Handles WeChat authorization: it sends the SDK's SendAuth request, then uses plain HTTP GETs to
 * exchange the returned code for an access token and to fetch the user's profile. init registers
 * the app id and keeps the secret. login sets mIsLogin, which getWeiXinToken or cancelLogin clears
 * again. A code received after login, for example through handleIntent and an IWXAPIEventHandler,
 * goes to getWeiXinToken, which parses the reply into AuthWeiXinAccess; its token and openid can
 * then feed getWeiXinUserInfo or getWeiXinUserInfoByUnionId. Each HTTP call starts on a new
 * thread, so AuthWeiXinIble listeners may be called off the main thread.
 */
package com.calmebex.market.common.lib;

import android.app.Activity;
import android.content.Intent;

import com.torsano.lib.core.callback.ExNetRequestCallback;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.NetRequestClient;
import com.torsano.lib.core.cache.UrlBuilder;
import com.calmebex.market.common.lib.bean.AuthWeiXinAccess;
import com.calmebex.market.common.lib.bean.AuthWeiXinUserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：微信授权管理
 */
public class LibMgrOfAuthWeiXin {

    public static final String TAG = LibMgrOfAuthWeiXin.class.getName();
    /**
     * Used for an empty body or an IOException while reading; failures reported by
     * NetRequestClient pass its statusCode instead.
     */
    public static final int ERROR_FAIL = -1;
    private String mAppId;
    private String mSecret;
    /**
     * True from login until getWeiXinToken or cancelLogin runs, letting callers see through
     * isLogin that an authorization round-trip is pending.
     */
    private boolean mIsLogin;
    /**
     * Token endpoint; getWeiXinTokenUrl appends appid, secret, code and grant_type to it.
     */
    private static final String APP_URL_WEIXIN_AUTH = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * Queried by getWeiXinUserInfoByUnionId with access_token, openid and lang.
     */
    private static final String APP_URL_WEIXIN_GET_USER_INFO_BY_UNION_ID = "https://api.weixin.qq.com/cgi-bin/user/info";
    /**
     * Queried by getWeiXinUserInfo with access_token and openid only.
     */
    private static final String ACTION_GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * Null until init; exists, login, getToken and handleIntent all dereference it.
     */
    private IWXAPI mApi;

    /**
     * Holder idiom: the instance is created on the first getInstance call, made thread-safe by JVM
     * class initialization.
     */
    private static class WeiXinHolder {
        private static final LibMgrOfAuthWeiXin mgr = new LibMgrOfAuthWeiXin();
    }

    public static LibMgrOfAuthWeiXin getInstance() {
        return WeiXinHolder.mgr;
    }

    public IWXAPI getIWXAPI() {
        return mApi;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getSecret() {
        return mSecret;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void cancelLogin() {
        mIsLogin = false;
    }

    /**
     * Must precede every method that touches mApi. The Activity is used only to create the API
     * object and is not kept.
     */
    public void init(Activity mActivityCopy, String WEIXIN_APP_ID, String WEIXIN_APP_SECRET) {
        mAppId = WEIXIN_APP_ID;
        mSecret = WEIXIN_APP_SECRET;
        mApi = WXAPIFactory.createWXAPI(mActivityCopy, mAppId, false);
        mApi.registerApp(mAppId);
    }

    public boolean exists() {
        boolean ifExists = false;
        // True only when the app is installed and also reports API support; either check failing
        // gives false.
        if (mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI()) {
            ifExists = true;
        }
        return ifExists;
    }

    /**
     * Passes an incoming Intent to the SDK so that the responses to sendReq reach the given
     * handler.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        mApi.handleIntent(intent, iwxapiEventHandler);
    }

    /**
     * Callback for the HTTP helpers; one method is called per finished request, success or error.
     */
    public interface AuthWeiXinIble {

        void onSuccessGetAccess(AuthWeiXinAccess access);

        void onSuccessGetUserInfo(AuthWeiXinUserInfo userInfo);

        void onError(String message, int errorCode);

    }

    /**
     * Empty implementation so callers can override only the callbacks they need.
     */
    public static class AuthWeiXinImpl implements AuthWeiXinIble {

        @Override
        public void onSuccessGetAccess(AuthWeiXinAccess access) {

        }

        @Override
        public void onSuccessGetUserInfo(AuthWeiXinUserInfo userInfo) {

        }

        @Override
        public void onError(String message, int errorCode) {

        }

    }

    public void login() {
        // Set before sending so that isLogin is already true while the request is in flight.
        mIsLogin = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mApi.sendReq(req);
    }

    /**
     * Sends the same request type with scope "post_timeline" and state "none", but leaves mIsLogin
     * unchanged.
     */
    public void getToken() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "post_timeline";
        req.state = "none";
        mApi.sendReq(req);
    }

    /**
     * Returns a new mutable map with access_token and openid, so callers such as
     * getWeiXinUserInfoByUnionId can add further keys without affecting other requests.
     */
    public Map<String, String> getUser(String token, String openId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", token);
        params.put("openid", openId);
        return params;
    }

    /**
     * For example, code "abc" yields APP_URL_WEIXIN_AUTH plus appid, secret, code=abc and
     * grant_type=authorization_code as built by UrlBuilder; HashMap gives no fixed parameter
     * order.
     */
    public String getWeiXinTokenUrl(String code, String weiXinAppId, String weiXinSecret) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", weiXinAppId);
        params.put("secret", weiXinSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        UrlBuilder urlBuilder = UrlBuilder.getInstance();
        return urlBuilder.build(APP_URL_WEIXIN_AUTH, params);
    }

    /**
     * synchronized covers only building the URL and starting the thread; the request itself runs
     * outside the lock, so concurrent calls can overlap.
     */
    public synchronized void getWeiXinToken(String code, final AuthWeiXinIble listener) {
        // Cleared before the request, so the pending-login state ends as soon as an exchange
        // starts, even if the request later fails.
        mIsLogin = false;
        final String url = getWeiXinTokenUrl(code, mAppId, mSecret);
        new Thread(new Runnable() {
            public void run() {
                NetRequestClient.getInstance().get(url, new ExNetRequestCallback() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse, HashMap<String, String> headers) {
                        try {
                            HttpEntity entity = httpResponse.getEntity();
                            InputStream inputStream = entity.getContent();
                            // A null stream is reported as ERROR_FAIL with "result is null" rather
                            // than parsed.
                            if (inputStream != null) {
                                ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
                                byte[] responseBuffer = new byte[1024];
                                int responseReadSize = 0;
                                // Copies the body in chunks of up to 1024 bytes until read returns
                                // -1; a 2500-byte body could arrive as 1024, 1024 and 452 bytes.
                                while ((responseReadSize = inputStream.read(responseBuffer)) != -1) {
                                    responseStream.write(responseBuffer, 0, responseReadSize);
                                }
                                // Decodes only after every byte is collected, so a multi-byte
                                // UTF-8 character split across chunk boundaries still decodes
                                // correctly.
                                String jsonString = new String(responseStream.toByteArray(), "UTF-8");
                                Logger.getInstance().log(TAG + " ====> getWeiXinToken onResponse received");
                                AuthWeiXinAccess weChatAccess = BooleanParser.getInstance().parse(jsonString, AuthWeiXinAccess.class);
                                if (listener != null) {
                                    listener.onSuccessGetAccess(weChatAccess);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("result is null", ERROR_FAIL);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(e.getMessage(), ERROR_FAIL);
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        // The client's statusCode becomes the listener's error code, so it differs
                        // from ERROR_FAIL.
                        Logger.getInstance().log("Exception " + TAG + "=e{" + statusCode + "}/message{" + e.getMessage() + "}");
                        if (listener != null) {
                            listener.onError(e.getMessage(), statusCode);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same fetch-and-parse flow as getWeiXinToken, against the cgi-bin endpoint with lang=zh_CN
     * added to the shared parameters.
     */
    public synchronized void getWeiXinUserInfoByUnionId(String token, String openId, final AuthWeiXinIble listener) {
        Map<String, String> params = this.getUser(token, openId);
        params.put("lang", "zh_CN");
        final String url = UrlBuilder.getInstance().build(APP_URL_WEIXIN_GET_USER_INFO_BY_UNION_ID, params);
        // Logs only the base endpoint, not the built URL carrying the token.
        Logger.getInstance().log(TAG + " ====> getWeiXinUserInfoByUnionId url = " + APP_URL_WEIXIN_GET_USER_INFO_BY_UNION_ID);
        new Thread(new Runnable() {
            public void run() {
                NetRequestClient.getInstance().get(url, new ExNetRequestCallback() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse, HashMap<String, String> headers) {
                        try {
                            HttpEntity entity = httpResponse.getEntity();
                            InputStream inputStream = entity.getContent();
                            if (inputStream != null) {
                                ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
                                byte[] responseBuffer = new byte[1024];
                                int responseReadSize = 0;
                                while ((responseReadSize = inputStream.read(responseBuffer)) != -1) {
                                    responseStream.write(responseBuffer, 0, responseReadSize);
                                }
                                String jsonString = new String(responseStream.toByteArray(), "UTF-8");
                                // Unlike getWeiXinToken, this logs the full response body.
                                Logger.getInstance().log(TAG + " ====> getWeiXinUserInfoByUnionId onResponse jsonString = " + jsonString);
                                // The parsed result goes to onSuccessGetUserInfo, just as in
                                // getWeiXinUserInfo.
                                AuthWeiXinUserInfo weChatUserInfo = BooleanParser.getInstance().parse(jsonString, AuthWeiXinUserInfo.class);
                                if (listener != null) {
                                    listener.onSuccessGetUserInfo(weChatUserInfo);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("result is null", ERROR_FAIL);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(e.getMessage(), ERROR_FAIL);
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        Logger.getInstance().log("Exception " + TAG + "=e{" + statusCode + "}/message{" + e.getMessage() + "}");
                        if (listener != null) {
                            listener.onError(e.getMessage(), statusCode);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same flow as getWeiXinUserInfoByUnionId but against the sns endpoint and without a lang
     * parameter.
     */
    public synchronized void getWeiXinUserInfo(String token, String openId, final AuthWeiXinIble listener) {
        final String url = UrlBuilder.getInstance().build(ACTION_GET_USER_INFO, this.getUser(token, openId));
        Logger.getInstance().log(TAG + " ====> getWeChatUserInfo url = " + ACTION_GET_USER_INFO);
        new Thread(new Runnable() {
            public void run() {
                NetRequestClient.getInstance().get(url, new ExNetRequestCallback() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse, HashMap<String, String> headers) {
                        try {
                            HttpEntity entity = httpResponse.getEntity();
                            InputStream inputStream = entity.getContent();
                            if (inputStream != null) {
                                ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
                                byte[] responseBuffer = new byte[1024];
                                int responseReadSize = 0;
                                while ((responseReadSize = inputStream.read(responseBuffer)) != -1) {
                                    responseStream.write(responseBuffer, 0, responseReadSize);
                                }
                                String jsonString = new String(responseStream.toByteArray(), "UTF-8");
                                Logger.getInstance().log(TAG + " ====> getWeChatUserInfo onResponse jsonString = " + jsonString);
                                AuthWeiXinUserInfo weChatUserInfo = BooleanParser.getInstance().parse(jsonString, AuthWeiXinUserInfo.class);
                                if (listener != null) {
                                    listener.onSuccessGetUserInfo(weChatUserInfo);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("result is null", ERROR_FAIL);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(e.getMessage(), ERROR_FAIL);
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        // The status code and message are logged before being handed to the
                        // listener.
                        Logger.getInstance().log("Exception " + TAG + "=e{" + statusCode + "}/message{" + e.getMessage() + "}");
                        if (listener != null) {
                            listener.onError(e.getMessage(), statusCode);
                        }
                    }
                });
            }
        }).start();
    }

}
