/*
 * Lets a GridLayoutManager ask the activity's hotSaleAdapter for each position's span size. The
 * adapter is read on every call, so it must be set before layout.
 */
package com.calmebex.market.search.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * 热卖商品列表的网格布局配置
 */
class FilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchListActivity searchActivity;

    FilterSpanSizeLookup(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public int getSpanSize(int position) {
        //由热卖商品列表的Adapter决定占用列数
        return searchActivity.hotSaleAdapter.getSpanSize(position);
    }
}
