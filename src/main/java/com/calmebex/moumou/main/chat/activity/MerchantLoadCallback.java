/*
 * Handles both answers of MMMerchantRequest for the chat screen. Every reply first hides the
 * progress view and ends the pull-to-refresh, and a null body stops there. For type 1 an order
 * card is added and the order id is sent. Otherwise the merchant, session, status, portal
 * settings, survey flag and restriction text are taken from the body, and its history replaces the
 * list.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetMerchant;
import com.calmebex.moumou.main.chat.sender.ChatMessageSender;
import com.calmebex.moumou.utils.ToastUtils;

/**
 * The merchant's chat came (type 0: the chat opened or reloaded; type 1: an order to send): the
 * title, status, session and topics are taken and the conversation shows; an order's id is sent.
 */
class MerchantLoadCallback implements ActivityCallback {
    private final MMChatActivity activity;

    MerchantLoadCallback(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, BaseResponse response, boolean isCache, String rawData) {
        ProgressUtils.dismiss(activity);
        activity.listView.onRefreshComplete();
        MMNetMerchant merchant = (MMNetMerchant) response.getBody();
        if (merchant == null) {
            return;
        }
        // The type-1 branch uses only values already on the activity, not the new body. The third
        // argument is 1 when no positive merchant id is known (for example, merchantId 0) and 0
        // otherwise.
        if (type == 1) {
            activity.orderSent = true;
            activity.chatAdapter.addOrderItem(activity.goodsImage, activity.orderId, activity.goodsPrice, activity.orderTime);
            ChatMessageSender.getInstance().sendMessage(activity.orderId, "" + activity.merchantId,
                    activity.merchantId <= 0L ? 1 : 0, activity.sessionId);
            return;
        }
        activity.merchantId = merchant.getMerchantId();
        activity.sessionId = merchant.getSessionId();
        // Stored as text; for example, status 2 becomes "2".
        activity.merchantStatus = String.valueOf(merchant.getMerchantStatus());
        activity.portalConfigs = merchant.getPortalConfigs();
        activity.satisfactionPending = merchant.isSatisfactionPending();
        activity.restrictedMessage = merchant.getRestrictedMessage();
        activity.titleView.setText(merchant.getMerchantName());
        activity.chatAdapter.setHistory(merchant.getMsgList());
        activity.scrollToBottom();
    }

    @Override
    public void onError(int type, int status, String rawData, String desc) {
        ProgressUtils.dismiss(activity);
        activity.listView.onRefreshComplete();
        ToastUtils.show(desc);
    }
}
