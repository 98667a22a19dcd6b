/*
 * Forwards a click on the attached view to the search list activity's back() method.
 */
package com.calmebex.market.search.activity;

import android.view.View;

/**
 * 返回按钮事件处理
 *
 */
class BackClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    BackClickListener(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
