/*
 * On an empty search result, a click on the second suggested keyword (index 1) becomes the
 * activity's current keywords and starts a new search with "1" as the second argument.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.search.model.EmptySearchList;

/**
 * 空搜索结果中第二个关键词的点击事件处理
 */
class EmptySearchSecondKeywordClickListener implements View.OnClickListener {
    final SearchListActivity searchActivity;
    final EmptySearchList emptyList;

    EmptySearchSecondKeywordClickListener(SearchListActivity searchActivity, EmptySearchList emptyList) {
        this.searchActivity = searchActivity;
        this.emptyList = emptyList;
    }

    @Override
    public void onClick(View view) {
        //第二个关键字点击处理
        searchActivity.keywords = emptyList.getKeywordByIndex(1);
        // The same field value is passed on, so keywords and the running search stay in step.
        searchActivity.startSearch(searchActivity.keywords, "1");
    }
}
