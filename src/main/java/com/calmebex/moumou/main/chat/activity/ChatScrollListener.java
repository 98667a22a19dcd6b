/*
 * Recomputes the shared autoScroll flag on every scroll event.
 */
package com.calmebex.moumou.main.chat.activity;

import android.widget.AbsListView;

/** The list follows new messages only while the user is at its end. */
class ChatScrollListener implements AbsListView.OnScrollListener {
    private final MMChatActivity activity;

    ChatScrollListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first row 10 plus 5 visible reaches a total of 15, so follow mode is on; with a
        // total of 16 the last row is hidden and follow mode turns off.
        activity.autoScroll = firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
