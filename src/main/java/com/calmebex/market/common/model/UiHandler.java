/*
 * Runs on the looper given to its constructor and turns each message into a notifyDataChanged call
 * on the BaseData in obj, with what as the action.
 */
package com.calmebex.market.common.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UiHandler extends Handler {
    UiHandler(Looper looper) {
        super(looper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        BaseData render = (BaseData<Object>) msg.obj;
        render.notifyDataChanged(msg.what);
    }
}
