/*
 * Holds the chat activity it was built with and, on every tap, calls that activity's
 * sendTextMessage, so the activity alone decides what is read and sent.
 */
package com.calmebex.moumou.main.chat.activity;

import android.view.View;

/** The send button sends the input's text. */
class SendClickListener implements View.OnClickListener {
    private final MMChatActivity activity;

    SendClickListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendTextMessage();
    }
}
