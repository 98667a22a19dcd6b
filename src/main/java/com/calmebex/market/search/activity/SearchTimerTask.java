/*
 * Runs on the Timer's thread and only posts a message with what = 0 to the activity's mHandler, so
 * the work happens on that handler's thread.
 */
package com.calmebex.market.search.activity;

import android.os.Message;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {

    final SearchActivity activity;

    SearchTimerTask(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 0;
        activity.mHandler.sendMessage(message);
    }
}
