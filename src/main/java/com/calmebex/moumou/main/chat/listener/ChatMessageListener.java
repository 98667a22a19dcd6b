/*
 * Callback that the message adapter calls with an image row's path or URL when that picture is
 * tapped.
 */
package com.calmebex.moumou.main.chat.listener;

/**
 * Told when the user taps a picture of the conversation.
 */
public interface ChatMessageListener {
    void onImageClick(String path);
}
