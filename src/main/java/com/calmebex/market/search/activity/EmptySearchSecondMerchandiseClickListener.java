/*
 * Opens the detail page for an item tapped in the second merchandise group (index 1) of an
 * empty-search result. The position indexes directly into that group.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.search.model.EmptySearchList;

/**
 * 空搜索结果中第二组商品列表的点击事件处理
 */
class EmptySearchSecondMerchandiseClickListener implements LoadingHelper.OnItemClickListener {
    final SearchListActivity searchActivity;
    final EmptySearchList emptyList;

    EmptySearchSecondMerchandiseClickListener(SearchListActivity emptySearchList, EmptySearchList emptyList) {
        this.searchActivity = emptySearchList;
        this.emptyList = emptyList;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Group 1 is checked for null first, so a tap when no second group exists opens nothing.
        if(emptyList.getMerchandiseListByIndex(1) != null) {
            searchActivity.openMerchandiseDetail(emptyList.getMerchandiseListByIndex(1).get(position));
        }
    }
}
