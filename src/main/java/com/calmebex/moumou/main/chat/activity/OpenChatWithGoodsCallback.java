/*
 * Passes request code -1, so the chat opens with startActivity even from an Activity context.
 */
package com.calmebex.moumou.main.chat.activity;

import android.content.Context;

/** Opens the merchant's chat with a goods card. */
class OpenChatWithGoodsCallback extends OpenChatCallback {
    OpenChatWithGoodsCallback(Context context, String params, String goodsImage, String goodsPrice, String goodsName, String orderId) {
        super(context, -1, params, goodsImage, goodsPrice, goodsName, orderId);
    }
}
