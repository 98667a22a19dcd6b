/*
 * Opens the browsing-footprint list from the search screen, but only after Utils.checkLogin
 * passes.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.account.activity.BrowseFootprintListActivity;
import com.calmebex.market.utils.Utils;

//浏览足迹的点击事件处理
class BrowseFootprintClickListener implements View.OnClickListener {
    final SearchListActivity searchActivity;

    BrowseFootprintClickListener(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        // Utils.checkLogin is called with the code 3, and only a true result starts
        // BrowseFootprintListActivity; on false nothing is launched here.
        if (Utils.checkLogin(searchActivity.mActivity, 3)) {
            searchActivity.startActivity(new Intent(searchActivity.mActivity, BrowseFootprintListActivity.class));
        }
    }
}
