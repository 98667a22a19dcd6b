/*
 * Runs on the looper given at construction and turns a posted Message into an ApiCallback call:
 * what holds the request code, arg1 the connect flag, and the Bundle's 'user_def' the caller's
 * userData.
 */
package com.calmebex.market.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {

    final BaseRequest owner;

    ResultHandler(BaseRequest owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestCode = msg.what; // 请求标记
        int connectFlag = msg.arg1; // 请求结果

        Bundle data = msg.getData();
        String userData = data.getString("user_def");

        // Flags 0 and 1 both go to onSuccess, with false for 0 and true for 1. Any other flag goes
        // to onError with obj's text, or with an empty string when obj is null.
        if (msg.obj != null) {
            switch (connectFlag) {
                case 0:
                    owner.callback.onSuccess(requestCode, (ApiResponse) msg.obj, false, userData);
                    break;
                case 1:
                    owner.callback.onSuccess(requestCode, (ApiResponse) msg.obj, true, userData);
                    break;
                default:
                    owner.callback.onError(requestCode, connectFlag, msg.obj.toString(), userData);
            }
        } else {
            switch (connectFlag) {
                case 0:
                    owner.callback.onSuccess(requestCode, null, false, userData);
                    break;
                case 1:
                    owner.callback.onSuccess(requestCode, null, true, userData);
                    break;
                default:
                    owner.callback.onError(requestCode, connectFlag, "", userData);
            }
        }
    }
}
