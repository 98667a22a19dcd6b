/*
 * Leaves the result list for the search input screen, passing the text currently in keywordText as
 * the "SearchKey" extra, then closes the list screen.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到搜索页面的点击事件处理
 */
class SearchRedirectClickListener implements View.OnClickListener {
    final SearchListActivity searchActivity;

    SearchRedirectClickListener(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        /*跳转时带上搜索关键字*/
        Intent intent = new Intent(searchActivity, SearchActivity.class);
        intent.putExtra("SearchKey", searchActivity.keywordText.getText().toString());
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing SearchActivity in the task is brought forward
        // and the activities above it are cleared; finish() then also removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        searchActivity.startActivity(intent);
        searchActivity.finish();
    }
}
