/*
 * Wraps the tapped picture's path in a one-element list and passes it to
 * MMBigImageScanActivity.start with 0 and mode 1. The viewer therefore holds exactly one picture.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.moumou.main.chat.listener.ChatMessageListener;

import java.util.ArrayList;

/** A tapped picture of the conversation opens in the picture viewer (mode 1: view and save). */
class ChatMessageHandler implements ChatMessageListener {
    private final MMChatActivity activity;

    ChatMessageHandler(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(String path) {
        ArrayList<String> images = new ArrayList<String>();
        images.add(path);
        MMBigImageScanActivity.start(activity, 0, images, 1);
    }
}
