/*
 * A pull turns off follow mode before asking the activity to reload its history, so incoming
 * messages do not move the list while the reload runs.
 */
package com.calmebex.moumou.main.chat.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the conversation down loads it again from the server. */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MMChatActivity activity;

    ChatRefreshListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.autoScroll = false;
        activity.loadHistory();
    }
}
