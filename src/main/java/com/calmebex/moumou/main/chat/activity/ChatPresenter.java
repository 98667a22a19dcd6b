/*
 * Connects the chat screen to the message center and the singleton ChatMessageSender. onStart
 * registers with both and onDestroy clears both, so packets and sends reach the screen only
 * between those two calls. The user's own sends appear at once as outgoing rows. Socket packets
 * either update a sent row's state or add the merchant's message.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.moumou.base.message.MMMessageCenter;
import com.calmebex.moumou.base.presenter.Presenter;
import com.calmebex.moumou.core.xml.XMLNode;
import com.calmebex.moumou.http.bean.MMNetRecentMerchant;
import com.calmebex.moumou.main.chat.sender.ChatMessageSender;

/**
 * The chat screen's logic: what the user sends shows at once; the merchant's messages and the
 * server's receipts arrive from the socket through the message center.
 */
class ChatPresenter extends Presenter implements MMMessageCenter.MessageListener, ChatMessageSender.OnSendListener {
    private static final String TAG = MMChatActivity.TAG;
    private final MMChatActivity activity;

    ChatPresenter(MMChatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        MMMessageCenter.getInstance().register(TAG, this);
        ChatMessageSender.getInstance().setOnSendListener(this);
    }

    @Override
    public void onSend(String uuid, String body, int datatype) {
        // Sending turns follow mode on, so the user's own message is scrolled to even if they had
        // scrolled up.
        activity.autoScroll = true;
        activity.chatAdapter.addMessage(uuid, true, body, datatype);
        activity.scrollToBottom();
    }

    @Override
    public void onPacket(XMLNode packet) {
        if ("receipt".equals(packet.getName())) {
            activity.chatAdapter.updateState(packet.getAttribute("uuid"), packet.getAttribute("state"));
        } else if ("message".equals(packet.getName()) && String.valueOf(activity.merchantId).equals(packet.getAttribute("from"))) {
            XMLNode uuid = packet.getFirstChildByName("uuid");
            XMLNode body = packet.getFirstChildByName("body");
            XMLNode datatype = packet.getFirstChildByName("datatype");
            int type = 0;
            try {
                // A missing datatype child throws inside the try as well, so it and non-numeric
                // text both fall back to type 0.
                type = Integer.parseInt(datatype.getCombineText().trim());
            } catch (Exception e) {
                type = 0;
            }
            activity.chatAdapter.addMessage(uuid == null ? null : uuid.getCombineText(), false,
                    body == null ? "" : body.getCombineText(), type);
            // The list only follows a new incoming message while the user is already at its end.
            if (activity.autoScroll) {
                activity.scrollToBottom();
            }
        }
    }

    @Override
    public void onRecentMerchants(String userId, MMNetRecentMerchant merchants) {
    }

    @Override
    public void onDestroy() {
        MMMessageCenter.getInstance().unregister(TAG);
        ChatMessageSender.getInstance().setOnSendListener(null);
    }
}
