/*
 * Handles the retry action on the search screen's no-network page. It marks that the layout needs
 * resetting, then hides the no-network page; show and hide are empty.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * 搜索界面无网络页面处理
 */
class NetworkRetryListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final SearchListActivity searchActivity;

    NetworkRetryListener(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onRetry() {
        //无网络之后恢复重新布局
        searchActivity.needResetLayout = true;
        // needResetLayout is already true when operaHide runs, so anything operaHide triggers sees
        // the flag set.
        searchActivity.operaHide();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
