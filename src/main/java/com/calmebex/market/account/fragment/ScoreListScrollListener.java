/*
 * Tracks whether the user is actively scrolling the score list. While they are, it reports
 * scrollUp true and refreshing false to the host through PullStateListener whenever the first
 * visible row moves further down or the list is at its top. Scroll events that arrive while idle
 * are ignored.
 */
package com.calmebex.market.account.fragment;

import android.widget.AbsListView;

class ScoreListScrollListener implements AbsListView.OnScrollListener {

    final ScoreListFragment fragment;
    boolean isScroll;
    /**
     * Starts at 0 and is updated only during active scrolling. For example, moving from row 3 to
     * row 5 sends a report, but moving from row 5 to row 4 does not.
     */
    int lastFirstVisibleItem;

    ScoreListScrollListener(ScoreListFragment fragment) {
        this.fragment = fragment;
        this.isScroll = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
            // Unknown states fall through with idle, so they count as not scrolling.
            default:
                isScroll = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
            case SCROLL_STATE_FLING:
                isScroll = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isScroll) {
            return;
        }

        if (firstVisibleItem > lastFirstVisibleItem || firstVisibleItem == 0) {
            fragment.scrollUp = true;
            fragment.refreshing = false;
            fragment.pullStateListener.onPullStateChanged(fragment.scrollUp, fragment.refreshing);
        }
        lastFirstVisibleItem = firstVisibleItem;
    }
}
