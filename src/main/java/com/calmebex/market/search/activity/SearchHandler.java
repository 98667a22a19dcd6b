/*
 * Runs search-screen work on the given looper, keyed by msg.what. Code 0 resets the prompt view.
 * Code 1 leaves the screen for either the activity link or the results list. Code 2 stops the
 * voice recognizer. Other codes are ignored.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calmebex.market.html5.activity.AppWebActivity;

class SearchHandler extends Handler {
    private final SearchActivity activity;

    SearchHandler(SearchActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.updatePromptView(false, false, false, null);
                break;
            case 1:
                // 有活动链接时打开网页，否则进入搜索结果页
                if (activity.activityFlag == 1) {
                    // When activityFlag is 1 but the link is null or empty, nothing is opened, yet
                    // the activity still finishes below.
                    if (activity.activityLink != null && activity.activityLink.length() > 0) {
                        AppWebActivity.start2(activity, activity.activityLink);
                    }
                } else {
                    Intent i = new Intent().setClass(activity, SearchListActivity.class);
                    // msg.obj becomes the keywords through String.valueOf, so a null obj is sent
                    // as the text "null".
                    i.putExtra("keywords", String.valueOf(msg.obj));
                    i.putExtra("searchFromType", "10");
                    activity.startActivity(i);
                }
                activity.finish();
                break;
            case 2:
                activity.voiceRecognizer.stop();
                break;
        }
    }
}
