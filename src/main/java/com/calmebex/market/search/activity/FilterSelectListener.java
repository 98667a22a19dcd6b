/*
 * Forwards a filter option clicked in a FilterView to the activity's tmpPropFilter through
 * selectChild. The choice therefore lands on whichever filter FilterTagClickListener last stored
 * there.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

/**
 * 筛选回调监听
 */
class FilterSelectListener implements FilterView.FilterClickListener {
    final SearchListActivity searchActivity;

    FilterSelectListener(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onFilterClick(BaseFilter filter) {
        //暂时的选中属性筛选
        searchActivity.tmpPropFilter.selectChild(filter);
    }
}
