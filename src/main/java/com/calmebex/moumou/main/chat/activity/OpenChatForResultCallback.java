/*
 * Always gets an Activity, so with a request code of zero or more the chat is started for a result
 * to that page.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;

/** Opens the merchant's chat for a result to the calling page. */
class OpenChatForResultCallback extends OpenChatCallback {
    OpenChatForResultCallback(Activity activity, int requestCode, String params, String goodsImage, String goodsPrice, String goodsName, String orderId) {
        super(activity, requestCode, params, goodsImage, goodsPrice, goodsName, orderId);
    }
}
