/*
 * Adapts the library's pull-to-refresh list for the cart, keeping its own refreshing flag beside
 * the library's state. startRefresh sets the flag. stopRefresh and initRefreshState clear it and
 * end the library's refresh if one is running, and stopRefresh also stamps the header with the
 * time of this refresh. isInRefreshing is true when either the flag or the library says a refresh
 * is running.
 */
package com.calmebex.market.shopcart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The cart's pull-to-refresh list: pulling down queries the cart again; the list keeps the time
 * of its last refresh and shows it in the pull header.
 */
public class ShopcartPullToRefreshListView extends PullToRefreshListView {

    private boolean inRefreshing;
    private long lastRefreshTime;

    public ShopcartPullToRefreshListView(Context context) {
        super(context);
    }

    public ShopcartPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header's texts for pulling, releasing and refreshing. */
    public void initLoadingLayout() {
        getLoadingLayoutProxy().setPullLabel("下拉刷新");
        getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        getLoadingLayoutProxy().setRefreshingLabel("正在刷新...");
    }

    /** Back to the resting state, nothing refreshing. */
    public void initRefreshState() {
        inRefreshing = false;
        // onRefreshComplete is called only while the library is refreshing.
        if (isRefreshing()) {
            onRefreshComplete();
        }
    }

    /** A pull started a refresh. */
    public void startRefresh() {
        inRefreshing = true;
    }

    /** The refresh ended: the header goes away and shows the time of this refresh next time. */
    public void stopRefresh() {
        inRefreshing = false;
        // Shown as 24-hour hours and minutes, so the label gives the time of day but not the date.
        lastRefreshTime = System.currentTimeMillis();
        getLoadingLayoutProxy().setLastUpdatedLabel(
                new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(lastRefreshTime)));
        if (isRefreshing()) {
            onRefreshComplete();
        }
    }

    public boolean isInRefreshing() {
        // A refresh marked by startRefresh counts even when the library isn't showing one.
        return inRefreshing || isRefreshing();
    }

    /** Ends any refresh and shows the list from its top. */
    public void reset() {
        // Goes through stopRefresh, so a reset also updates the header's last refresh time.
        stopRefresh();
        if (getRefreshableView() != null) {
            getRefreshableView().setSelection(0);
        }
    }
}
