/*
 * Records the selected emoji page in emojiPageIndex and moves the input bar's indicator to the
 * same position. Drag and scroll-state events are ignored, so only a page selection changes
 * either.
 */
package com.calmebex.moumou.main.chat.activity;

import android.support.v4.view.ViewPager;

/** The indicator follows the emoji page shown. */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MMChatActivity activity;

    EmojiPageChangeListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.emojiPageIndex = position;
        activity.inputBar.getChatEmojiIndicator().setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
