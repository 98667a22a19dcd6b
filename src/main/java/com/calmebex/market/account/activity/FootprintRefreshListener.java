/*
 * Restarts the browsing history from the first page on pull-to-refresh: it sets hasEnd and
 * firstPage and loads history from a reset offset.
 */
package com.calmebex.market.account.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.pinned.PinnedSectionListView;

class FootprintRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final BrowseFootprintListActivity activity;

    FootprintRefreshListener(BrowseFootprintListActivity browseFootprintListActivity) {
        this.activity = browseFootprintListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        this.activity.hasEnd = true;
        this.activity.firstPage = true;
        // offset must be zeroed before loadHistory, which receives it as the starting point.
        this.activity.offset = 0;
        this.activity.loadHistory(this.activity.offset);
    }
}
