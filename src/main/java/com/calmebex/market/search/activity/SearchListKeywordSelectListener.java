/*
 * Restarts the search with a keyword tapped in the result list. It shows a loading dialog, stores
 * the keyword with a leading space in activity.keywords and starts the async search. It then
 * clears the shortcut state, puts the keyword in the search box, scrolls to the top, shows the
 * header and hides the footprint bar.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.adapter.SearchListAdapter;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.utils.progress.LoadingDialog;

class SearchListKeywordSelectListener implements SearchListAdapter.KeywordClickListener {

    final SearchListActivity activity;

    SearchListKeywordSelectListener(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    @Override
    public void onKeywordClick(String keyword) {
        LoadingDialog.show(activity);

        // 设置keywords（前加空格），重新发起搜索
        activity.keywords = " " + keyword;
        SearchList.oneInstance().asyncSearchByKey(activity.keywords);

        activity.clearShortcut();

        activity.keywordText.setText(activity.keywords);
        activity.contentRecyclerView.scrollToPosition(0);
        activity.showHeaderBar();

        activity.hideFootprintBar();
    }
}
