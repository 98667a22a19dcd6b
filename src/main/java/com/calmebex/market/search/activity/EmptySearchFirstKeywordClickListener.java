/*
 * On an empty search result, a click on the first suggested keyword stores that keyword as the
 * activity's current keywords, then searches for it with "1" as the second argument.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.search.model.EmptySearchList;

/**
 * 空搜索结果中第一个关键词的点击事件处理
 */
class EmptySearchFirstKeywordClickListener implements View.OnClickListener {
    final SearchListActivity searchActivity;
    final EmptySearchList emptyList;

    EmptySearchFirstKeywordClickListener(SearchListActivity searchActivity, EmptySearchList emptyList) {
        this.searchActivity = searchActivity;
        this.emptyList = emptyList;
    }

    @Override
    public void onClick(View view) {
        //选中关键词后请求数据
        searchActivity.keywords = emptyList.getKeywordByIndex(0);
        // The field is written first, so the current keyword already matches the suggestion when
        // startSearch begins.
        searchActivity.startSearch(searchActivity.keywords, "1");
    }
}
