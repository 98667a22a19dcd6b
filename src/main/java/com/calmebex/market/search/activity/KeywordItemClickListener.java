/*
 * Starts a search list from a tapped suggestion property. It reads the query from the static
 * SearchActivity.cateKeywords list, where group selects the keyword entry and position selects its
 * content item.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.search.adapter.SearchSuggestionAdapter;

class KeywordItemClickListener extends SearchSuggestionAdapter.PropertyClickListener {

    final SearchActivity activity;

    KeywordItemClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onPropertyClick(int position, View property, int group) {
        String submitStr = SearchActivity.cateKeywords.get(group).getContent()
                .get(position).getQuery_s_all();
        activity.startSearchList(submitStr, "5", -1);
    }
}
