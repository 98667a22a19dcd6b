/*
 * Pull-to-refresh handler for the home list. It asks HomeInfo to switch asynchronously to the
 * current city code, clears recommendations when that call returns true, and sets a 20 s message
 * on the fragment's handler.
 */
package com.calmebex.market.home.fragment;

import android.support.v7.widget.RecyclerView;

import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.home.model.HomeInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final HomeFragment controller;

    RefreshListener(HomeFragment controller) {
        this.controller = controller;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        this.controller.pullRecyclerView.prepareForRefresh();
        // On a false result the pull indicator is closed here at once; on true, recommendations
        // are cleared and the indicator is left open.
        if (!HomeInfo.oneInstance().asyncSwitchCity(CityManager.getInstance().getCityCode(), false)) {
            this.controller.pullRecyclerView.onRefreshComplete();
        } else {
            this.controller.clearRecommendations();
        }
        // Removing the pending message first leaves only one message 6 queued, so each pull starts
        // the 20 s delay again.
        if (this.controller.handler.hasMessages(6)) {
            this.controller.handler.removeMessages(6);
        }
        this.controller.handler.sendEmptyMessageDelayed(6, 20000L);
    }
}
