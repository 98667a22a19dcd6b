/*
 * Opens the detail page for an item tapped in the first merchandise group of an empty-search
 * result. The clicked adapter position indexes straight into group 0 of the shared
 * EmptySearchList, so the position must fall inside that list's range.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.search.model.EmptySearchList;

/**
 * 空搜索结果中第一组商品列表的点击事件处理
 */
class EmptySearchFirstMerchandiseClickListener implements LoadingHelper.OnItemClickListener {
    final SearchListActivity searchActivity;
    final EmptySearchList emptyList;

    EmptySearchFirstMerchandiseClickListener(SearchListActivity searchActivity, EmptySearchList emptyList) {
        this.searchActivity = searchActivity;
        this.emptyList = emptyList;
    }

    @Override
    public void onItemClick(View view, int position) {
        //第一组商品列表
        searchActivity.openMerchandiseDetail(emptyList.getMerchandiseListByIndex(0).get(position));
    }
}
