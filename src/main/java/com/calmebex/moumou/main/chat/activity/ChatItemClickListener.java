/*
 * Tapping any row of the chat list hides the soft keyboard through KeyboardHelper. The tapped
 * position and id are ignored, so every row acts the same.
 */
package com.calmebex.moumou.main.chat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calmebex.moumou.main.chat.widget.KeyboardHelper;

/** A tap on the conversation puts the keyboard away. */
class ChatItemClickListener implements AdapterView.OnItemClickListener {
    private final MMChatActivity activity;

    ChatItemClickListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardHelper.hideKeyboard(activity);
    }
}
