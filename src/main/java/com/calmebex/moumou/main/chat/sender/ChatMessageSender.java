/*
 * A single shared sender. Text and satisfaction messages go through one private send, and images
 * go through their own call. Both kinds get a fresh random uuid, pass the current user's id and
 * nickname and the current time to MMCoreService, then report the uuid, body and type to the one
 * registered listener, so the screen can show the message before a receipt arrives. sendStatus
 * builds an XMPP iq packet and returns early unless MMGlobal is initialized and the user is
 * authenticated.
 */
package com.calmebex.moumou.main.chat.sender;

import com.calmebex.moumou.core.xml.XMLNode;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.global.MMGlobal;
import com.calmebex.moumou.service.MMCoreService;
import com.calmebex.moumou.service.MMXmppManager;

import java.util.UUID;

/**
 * Sends the chat screen's messages through the core service (stored, then sent on the socket) and
 * tells the screen what it sent; csType 1 is a session the user starts with no merchant yet.
 */
public class ChatMessageSender {
    /**
     * Text and image use the same numbers as the message adapter's types, so a row added from
     * onSend renders correctly.
     */
    public static final int DATATYPE_TEXT = 0;
    public static final int DATATYPE_IMAGE = 1;
    public static final int DATATYPE_SATISFACTION = 3;

    public interface OnSendListener {
        void onSend(String uuid, String body, int datatype);
    }

    private static final ChatMessageSender INSTANCE = new ChatMessageSender();
    /**
     * Only one listener is held; each setOnSendListener call replaces the previous one, and null
     * stops the reports.
     */
    private OnSendListener listener;

    public static ChatMessageSender getInstance() {
        return INSTANCE;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void sendMessage(String text, String merchantId, int csType, long sessionId) {
        send(text, merchantId, csType, sessionId, DATATYPE_TEXT);
    }

    public void sendSatisfaction(String satisfaction, String merchantId, int csType, long sessionId) {
        send(satisfaction, merchantId, csType, sessionId, DATATYPE_SATISFACTION);
    }

    private void send(String body, String merchantId, int csType, long sessionId, int datatype) {
        // The uuid created here is what the adapter later uses to drop the echoed copy and to
        // match the server's receipt in updateState.
        String uuid = UUID.randomUUID().toString();
        MMAdminUser user = MMAdminUser.get();
        // The time is the current time in milliseconds, and the session id goes as its decimal
        // text: 42 becomes "42".
        MMCoreService.sendTextMessage(user.getUserId(), uuid, System.currentTimeMillis(), user.getNickname(), body,
                merchantId, csType, 0, String.valueOf(sessionId), datatype);
        // The listener is told only after the core service call has returned, and it gets the same
        // uuid that was sent.
        if (listener != null) {
            listener.onSend(uuid, body, datatype);
        }
    }

    public void sendImage(String path, String merchantId, int csType, long sessionId) {
        String uuid = UUID.randomUUID().toString();
        MMAdminUser user = MMAdminUser.get();
        MMCoreService.sendImageMessage(user.getUserId(), uuid, System.currentTimeMillis(), user.getNickname(),
                merchantId, csType, 0, String.valueOf(sessionId), path);
        if (listener != null) {
            // For an image the reported body is the local path, which the adapter then shows as a
            // picture.
            listener.onSend(uuid, path, DATATYPE_IMAGE);
        }
    }

    /** Tells the server the user opened (32) or left (33) the chat with the merchant. */
    public void sendStatus(String merchantId, int csType, long sessionId, int event) {
        // Without an initialized library and an authenticated user, no packet is built or sent.
        if (!MMGlobal.isInitilized() || !MMAdminUser.get().isAuthenticated()) {
            return;
        }
        // Produces an iq of type "set" from the user id, holding one status child with the
        // merchant id, cstype, session and event as attributes; for example, event 32 goes as
        // event="32".
        XMLNode iq = new XMLNode("iq", "", "", null);
        iq.addAttribute("type", "set");
        iq.addAttribute("from", MMAdminUser.get().getUserId());
        XMLNode status = new XMLNode("status", "", "", iq);
        status.addAttribute("merchantid", merchantId);
        status.addAttribute("cstype", String.valueOf(csType));
        status.addAttribute("session", String.valueOf(sessionId));
        status.addAttribute("event", String.valueOf(event));
        iq.addElement(status);
        MMXmppManager.getInstance().sendPacket(iq, false);
    }
}
