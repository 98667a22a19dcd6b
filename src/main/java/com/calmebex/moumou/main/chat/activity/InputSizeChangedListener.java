/*
 * Any size change of the input field, whatever the sizes, turns follow mode on and scrolls to the
 * newest message, so the last row stays above the keyboard.
 */
package com.calmebex.moumou.main.chat.activity;

import com.calmebex.moumou.main.chat.widget.MMEmoticonsEditText;

/** When the input grows or the keyboard comes up, the newest message stays in sight. */
class InputSizeChangedListener implements MMEmoticonsEditText.OnSizeChangedListener {
    private final MMChatActivity activity;

    InputSizeChangedListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        activity.autoScroll = true;
        activity.scrollToBottom();
    }
}
