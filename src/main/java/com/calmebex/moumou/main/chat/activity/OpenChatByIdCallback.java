/*
 * Opens the chat with params alone: no price, name, order or picture, and no request code.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;

/** Opens the chat of the merchant the params name. */
class OpenChatByIdCallback extends OpenChatCallback {
    OpenChatByIdCallback(Activity activity, String params) {
        super(activity, params, null, null, null);
    }
}
