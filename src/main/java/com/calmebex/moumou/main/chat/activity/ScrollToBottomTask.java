/*
 * Does nothing while the adapter is missing or empty. Otherwise it selects the inner list's last
 * row; for example, 12 rows selects row 11.
 */
package com.calmebex.moumou.main.chat.activity;

/** Shows the newest message. */
class ScrollToBottomTask implements Runnable {
    private final MMChatActivity activity;

    ScrollToBottomTask(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.chatAdapter != null && activity.chatAdapter.getCount() > 0) {
            activity.listView.getRefreshableView().setSelection(activity.listView.getRefreshableView().getCount() - 1);
        }
    }
}
