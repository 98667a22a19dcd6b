/*
 * Wraps the Tencent SDK's login, logout and user-info calls in one process-wide instance, so every
 * caller shares the same Activity, app id, key and SDK object. init must run first: it builds the
 * Tencent object that login, logout, onActivityResult and getUserInfo all use. The AuthTencentIble
 * overloads adapt raw IUiListener callbacks: they cast the result to JSONObject, parse its text
 * with BooleanParser into a bean, and report success. Null results and exceptions go to onError as
 * ERROR_FAIL, SDK errors keep the SDK's code, and cancellation becomes ERROR_CANCEL.
 */
package com.calmebex.market.common.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.common.lib.bean.AuthTencentAccess;
import com.calmebex.market.common.lib.bean.AuthTencentUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 类描述：腾讯授权
 */
public class LibMgrOfAuthTencent {

    public static final String TAG = LibMgrOfAuthTencent.class.getName();
    private static final String SCOPE = "all";
    private static final String SCOPE_USER_INFO = "get_simple_userinfo";
    /**
     * Codes sent to AuthTencentIble.onError for null results and caught exceptions; SDK errors
     * pass the SDK's own errorCode instead, so listeners can receive values other than these two.
     */
    public static final int ERROR_FAIL = -1;
    public static final int ERROR_CANCEL = -2;
    /**
     * Holds the listener of the most recent login or getUserInfo call; each call overwrites it, so
     * getListener reflects whichever ran last.
     */
    private IUiListener mListener;
    private String mAppId;
    private String mAppKey;
    /**
     * Replaced on every getUserInfo(IUiListener) call and null until the first one.
     */
    private UserInfo mUserInfo;
    /**
     * Kept from init for the SDK calls that need an Activity and for the package check; the
     * singleton holds this reference until init runs again.
     */
    private Activity mActivity;

    /**
     * The nested holder class is loaded, and the instance created, only on the first getInstance
     * call; JVM class initialization makes that creation thread-safe without locking.
     */
    private static class TencentHolder {
        private static final LibMgrOfAuthTencent mgr = new LibMgrOfAuthTencent();
    }

    public static LibMgrOfAuthTencent getInstance() {
        return TencentHolder.mgr;
    }

    /**
     * Null until init; login and logout do nothing while it is null.
     */
    private Tencent mTencent;

    public Tencent getTencent() {
        return mTencent;
    }

    public IUiListener getListener() {
        return mListener;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /**
     * Each call replaces the Activity, id and key and creates a new Tencent object from the
     * application context, so calling it again discards the previous SDK instance.
     */
    public void init(Activity mActivityCopy, String TENCENT_APP_ID, String TENCENT_APP_KEY) {
        mActivity = mActivityCopy;
        mAppId = TENCENT_APP_ID;
        mAppKey = TENCENT_APP_KEY;
        mTencent = Tencent.createInstance(mAppId, mActivity.getApplicationContext());
    }

    /**
     * Asks PackageManager for the ApplicationInfo of com.tencent.mobileqq; NameNotFoundException
     * means the package is absent. mActivity is used, so init must have run first.
     */
    public boolean exists() {
        boolean mIsInstalled;
        try {
            mActivity.getPackageManager().getApplicationInfo(
                    "com.tencent.mobileqq", 0);
            mIsInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            mIsInstalled = false;
        }
        return mIsInstalled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // forward only the request/result code pair of the Tencent SDK
        if (requestCode == 10100 && resultCode == 10101) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Result callback for the wrapper methods; exactly one of its methods is called per completed
     * SDK callback.
     */
    public interface AuthTencentIble {

        void onSuccessGetAccess(AuthTencentAccess access);

        void onSuccessGetUserInfo(AuthTencentUserInfo userInfo);

        void onError(String message, int errorCode);

    }

    /**
     * Empty implementation so callers can override only the callbacks they care about.
     */
    public static class AuthTencentImpl implements AuthTencentIble {

        @Override
        public void onSuccessGetAccess(AuthTencentAccess access) {

        }

        @Override
        public void onSuccessGetUserInfo(AuthTencentUserInfo userInfo) {

        }

        @Override
        public void onError(String message, int errorCode) {

        }

    }

    /**
     * Starts login and translates the SDK result into an AuthTencentAccess bean, or into an error
     * code.
     */
    public void login(final AuthTencentIble listener) {
        login(new IUiListener() {
            @Override
            public void onComplete(Object result) {
                if (result == null) {
                    if (listener != null) {
                        listener.onError("result is null", ERROR_FAIL);
                    }
                } else {
                    try {
                        // A result that is not a JSONObject makes this cast throw; the catch below
                        // reports that as ERROR_FAIL with the exception's message.
                        JSONObject resultJSON = (JSONObject) result;
                        Logger.getInstance().log("test " + TAG + "=result received");
                        AuthTencentAccess tencentAccess = BooleanParser.getInstance()
                                .parse(resultJSON.toString(), AuthTencentAccess.class);
                        if (listener != null) {
                            listener.onSuccessGetAccess(tencentAccess);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(e.getMessage(), ERROR_FAIL);
                        }
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (listener != null) {
                    // The SDK's message and code are passed through unchanged.
                    listener.onError(uiError.errorMessage, uiError.errorCode);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onError("operation cancel", ERROR_CANCEL);
                }
            }

        });
    }

    /**
     * Fetches the profile with the token currently held by mTencent, so a completed login is
     * expected first; the result is parsed into AuthTencentUserInfo.
     */
    public void getUserInfo(final AuthTencentIble listener) {
        getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (o == null) {
                    if (listener != null) {
                        listener.onError("result is null", ERROR_FAIL);
                    }
                } else {
                    try {
                        JSONObject response = (JSONObject) o;
                        Logger.getInstance().log("test ====> " + TAG + " onComplete QQ = " + response);
                        AuthTencentUserInfo userInfo = BooleanParser.getInstance()
                                .parse(response.toString(), AuthTencentUserInfo.class);
                        if (listener != null) {
                            listener.onSuccessGetUserInfo(userInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(e.getMessage(), ERROR_FAIL);
                        }
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (listener != null) {
                    listener.onError(uiError.errorMessage, uiError.errorCode);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onError("operation cancel", ERROR_CANCEL);
                }
            }

        });
    }

    /**
     * 类描述：腾讯授权登录
     */
    public void login(IUiListener listener) {
        // Without init this returns silently and the listener is never called. An exception from
        // the SDK login is only printed, which also leaves the listener without a callback.
        if (mTencent != null) {
            mListener = listener;
            try {
                mTencent.login(mActivity, SCOPE, mListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 类描述：获取QQ信息
     */
    public void getUserInfo(IUiListener listener) {
        // A new UserInfo is built on every call from the current token, so each request uses the
        // credentials of the latest login.
        mUserInfo = new UserInfo(mActivity, mTencent.getQQToken());
        mListener = listener;
        mUserInfo.getUserInfo(mListener);
    }

    public void logout() {
        if (mTencent != null) {
            // Does nothing if init has not run.
            mTencent.logout(mActivity);
        }
    }

}
