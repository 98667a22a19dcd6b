/*
 * A PullToRefreshListView with the library's two constructors and one method that puts a given
 * string in the pull header's last-updated label.
 */
package com.calmebex.moumou.main.chat.base;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The conversation list: pulled down, it loads the conversation again; the header shows when.
 */
public class MMChatPullToReFreshListView extends PullToRefreshListView {

    public MMChatPullToReFreshListView(Context context) {
        super(context);
    }

    public MMChatPullToReFreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The string is shown as given; formatting the time is left to the caller.
     */
    public void setHeadTime(String time) {
        getLoadingLayoutProxy().setLastUpdatedLabel(time);
    }
}
