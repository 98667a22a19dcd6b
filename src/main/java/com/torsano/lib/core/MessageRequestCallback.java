/*
 * Adapts request results into Android Handler messages for an ExBaseFragment. what carries the
 * request code and arg1 the result code. obj holds a parsed object only for codes 0 or 1 with a
 * result type set, and the raw string otherwise. The user-defined tag travels in the message's
 * data Bundle.
 */
package com.torsano.lib.core;

import android.os.Bundle;
import android.os.Message;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.callback.ExRequestCallback;

class MessageRequestCallback extends ExRequestCallback {
    final ExBaseFragment host;
    final Class resultType;
    final String userDef;

    MessageRequestCallback(ExBaseFragment host, Class resultType, String userDef) {
        this.host = host;
        this.resultType = resultType;
        this.userDef = userDef;
    }

    @Override
    public void requestResult(int requestCode, String response, int code) {
        // Results are dropped silently when the fragment has no handler.
        if (host.mHandler != null) {
            Message msg = host.mHandler.obtainMessage();
            // Error and offline codes carry empty or message text, so only successful or cached
            // bodies are parsed.
            if (resultType != null && (code == 0 || code == 1)) {
                msg.obj = BooleanParser.getInstance().parse(response, resultType);
            } else {
                msg.obj = response;
            }
            msg.what = requestCode;
            msg.arg1 = code;

            Bundle userDefData = new Bundle();
            userDefData.putString(BaseRequest.USER_DEF, userDef);
            msg.setData(userDefData);

            host.mHandler.sendMessage(msg);
        }
    }
}
