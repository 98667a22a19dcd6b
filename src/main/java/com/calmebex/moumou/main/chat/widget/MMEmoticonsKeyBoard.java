/*
 * Inflates its layout into itself and keeps the chat input, send button, function frame, emoji
 * pager and indicator found there, which the owner reaches through the getters. The emoji button
 * shows or hides the pager and indicator together. handleKeyEvent lets the owning screen route
 * Back here, so an open emoji panel closes before the screen does. Function views go into the
 * frame through addFuncView, and removeFuncView clears them all.
 */
package com.calmebex.moumou.main.chat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calmebex.moumou.R;

/**
 * The chat's input bar: the text input with its send button, a place for the function view
 * (picture, order, rating) and the emoji pages with their indicator, shown by the emoji button.
 */
public class MMEmoticonsKeyBoard extends LinearLayout {
    private final MMEmoticonsEditText etChat;
    private final Button btnSend;
    private final FrameLayout funcLayout;
    private final ViewPager emojiPager;
    private final MMEmojiIndicatorView emojiIndicator;

    public MMEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public MMEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this with true is what lets the findViewById calls below find the children.
        // The layout must contain every id looked up here, with matching view types.
        LayoutInflater.from(context).inflate(R.layout.mm_view_emoticons_keyboard, this, true);
        etChat = (MMEmoticonsEditText) findViewById(R.id.mm_et_chat);
        btnSend = (Button) findViewById(R.id.mm_btn_send);
        funcLayout = (FrameLayout) findViewById(R.id.mm_fl_func);
        emojiPager = (ViewPager) findViewById(R.id.mm_vp_emoji);
        emojiIndicator = (MMEmojiIndicatorView) findViewById(R.id.mm_emoji_indicator);
        findViewById(R.id.mm_btn_emoji).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator follows the pager: visible becomes gone for both, and anything
                // else, gone or invisible, becomes visible.
                int shown = emojiPager.getVisibility() == VISIBLE ? GONE : VISIBLE;
                emojiPager.setVisibility(shown);
                emojiIndicator.setVisibility(shown);
            }
        });
    }

    public MMEmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public ViewPager getChatEmojiViewPager() {
        return emojiPager;
    }

    public MMEmojiIndicatorView getChatEmojiIndicator() {
        return emojiIndicator;
    }

    /**
     * Views pile up in the frame, because nothing here removes an earlier one first.
     */
    public void addFuncView(View view) {
        funcLayout.addView(view);
    }

    public void removeFuncView() {
        funcLayout.removeAllViews();
    }

    /** Back while the emoji pages show closes them; other keys are not handled here. */
    public boolean handleKeyEvent(KeyEvent event) {
        // Both the down and the up event of Back are consumed, so the screen sees neither, but the
        // panel closes only on the up. When the panel is hidden this returns false, so the caller
        // handles Back as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && emojiPager.getVisibility() == VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                emojiPager.setVisibility(GONE);
                emojiIndicator.setVisibility(GONE);
            }
            return true;
        }
        return false;
    }
}
