// Stand-in for the QQ SDK's entry (com.tencent.tauth.Tencent), which no registry serves: no QQ account
// is reachable, so a sign-in answers "not signed in" (an error), after the caller's step, as QQ's
// answer comes back once its sign-in screen closes.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** Error code of every sign-in: QQ is not there, so nobody is signed in. */
    public static final int ERROR_NOT_SIGNED_IN = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(ERROR_NOT_SIGNED_IN, "not signed in: QQ is not available", null));
                }
            });
        }
        return ERROR_NOT_SIGNED_IN;
    }

    public void logout(Context context) {
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
