/*
 * Lets a GridLayoutManager ask the activity's contentAdapter for each position's span size, so
 * that adapter must exist before the grid lays out.
 */
package com.calmebex.market.search.activity;

import android.support.v7.widget.GridLayoutManager;

//列表的网格布局配置
class ListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchListActivity searchActivity;

    ListSpanSizeLookup(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public int getSpanSize(int position) {
        //由搜索结果列表的Adapter决定占用列数
        return searchActivity.contentAdapter.getSpanSize(position);
    }
}
