/*
 * Serves as the callback of a merchant lookup. On success it builds an intent for MMChatActivity
 * carrying the host's params, the merchant's id, name and status from the reply, and the goods and
 * order fields it was built with. A non-negative requestCode with an Activity context starts the
 * chat for a result; otherwise it is started plainly. Errors only show the server's description.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetMerchant;
import com.calmebex.moumou.utils.ToastUtils;

/**
 * A host page asked to chat with a merchant: once the merchant is known, its chat opens with the
 * goods or order the page hands on.
 */
class OpenChatCallback implements ActivityCallback {
    final Context context;
    final String params;
    final String goodsImage;
    final String goodsPrice;
    final String goodsName;
    final String orderId;
    final int requestCode;

    OpenChatCallback(Context context, String params, String goodsPrice, String goodsName, String orderId) {
        // This shorter form has no picture and uses request code -1, so the chat is never opened
        // for a result.
        this(context, -1, params, null, goodsPrice, goodsName, orderId);
    }

    OpenChatCallback(Context context, int requestCode, String params, String goodsImage, String goodsPrice, String goodsName, String orderId) {
        this.context = context;
        this.requestCode = requestCode;
        this.params = params;
        this.goodsImage = goodsImage;
        this.goodsPrice = goodsPrice;
        this.goodsName = goodsName;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(int type, BaseResponse response, boolean isCache, String rawData) {
        MMNetMerchant merchant = (MMNetMerchant) response.getBody();
        if (merchant == null) {
            return;
        }
        Intent intent = new Intent(context, MMChatActivity.class);
        intent.putExtra("params", params);
        // The id travels as text; for example, 42 becomes "42".
        intent.putExtra("merchant_id", String.valueOf(merchant.getMerchantId()));
        intent.putExtra("merchant_name", merchant.getMerchantName());
        intent.putExtra("merchant_stuas", merchant.getMerchantStatus());
        intent.putExtra("goods_image", goodsImage);
        intent.putExtra("goods_price", goodsPrice);
        intent.putExtra("goods_name", goodsName);
        intent.putExtra("order_id", orderId);
        // A non-negative request code with a non-Activity context still falls back to
        // startActivity, so no result comes back.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onError(int type, int status, String rawData, String desc) {
        ToastUtils.show(desc);
    }
}
