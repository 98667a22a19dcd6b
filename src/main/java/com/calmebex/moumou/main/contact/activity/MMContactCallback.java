/*
 * Handles the answer to the request made when a merchant is picked. On success it starts the chat
 * screen for that merchant; on error it shows the error view and a toast with the description.
 */
package com.calmebex.moumou.main.contact.activity;

import android.content.Intent;

import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetMerchant;
import com.calmebex.moumou.main.chat.activity.MMChatActivity;
import com.calmebex.moumou.utils.ToastUtils;

/**
 * The selected merchant's chat info came: its chat screen opens.
 */
class MMContactCallback implements ActivityCallback {
    private final MMContactActivity activity;

    MMContactCallback(MMContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, BaseResponse response, boolean isCache, String rawData) {
        // The progress dialog is dismissed first in both outcomes, even when nothing else happens.
        ProgressUtils.dismiss(activity);
        MMNetMerchant merchant = (MMNetMerchant) response.getBody();
        // With no body, or no merchant selected on the screen, no chat screen opens.
        if (merchant == null || activity.selectedMerchant == null) {
            return;
        }
        Intent intent = new Intent(activity, MMChatActivity.class);
        // "params" carries the merchant id of the selection on the contact screen, while
        // "merchant_id" carries the id from the answer, turned into a string.
        intent.putExtra("params", activity.selectedMerchant.getMerchantId());
        intent.putExtra("merchant_id", String.valueOf(merchant.getMerchantId()));
        intent.putExtra("merchant_name", merchant.getMerchantName());
        intent.putExtra("merchant_stuas", merchant.getMerchantStatus());
        activity.startActivity(intent);
    }

    @Override
    public void onError(int type, int status, String rawData, String desc) {
        ProgressUtils.dismiss(activity);
        activity.showErrorView(true, desc);
        ToastUtils.show(desc);
    }
}
