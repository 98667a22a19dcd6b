/*
 * A single shared instance that holds text rules for the chat input. A case-insensitive pattern
 * finds web links, the message text is trimmed before sending, an emoji is returned as its own
 * text, and deleting sends a delete key press to the input field.
 */
package com.calmebex.moumou.main.chat.helper;

import android.content.Context;
import android.view.KeyEvent;

import com.calmebex.moumou.main.chat.widget.MMEmoticonsKeyBoard;

import java.util.regex.Pattern;

/**
 * Text rules of the chat input: links to other sites may not be sent, emojis go in as text, the
 * delete cell removes one character (a whole emoji).
 */
public class ChatTextHelper {
    private static final ChatTextHelper INSTANCE = new ChatTextHelper();
    private static final Pattern LINK = Pattern.compile("(?i)(https?://|www\\.)\\S+");

    public static ChatTextHelper getInstance() {
        return INSTANCE;
    }

    public boolean containsExternalLink(String text) {
        // A null text never contains a link; find looks anywhere in the text, not just at the
        // start.
        return text != null && LINK.matcher(text).find();
    }

    /** The text as it goes to the server (trimmed). */
    public String convertMessage(String text) {
        // Null becomes the empty string; "  hi  " becomes "hi".
        return text == null ? "" : text.trim();
    }

    public CharSequence getEmojiSpannable(Context context, String emoji) {
        return emoji;
    }

    public void deleteInput(MMEmoticonsKeyBoard inputBar) {
        // A down event followed by an up event is one full delete key press, so the field removes
        // text before the cursor as if the key were pressed.
        inputBar.getEtChat().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        inputBar.getEtChat().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void release() {
    }
}
