/*
 * Handles a tap on a search block under a fixed keyword: it records the entry, then opens the
 * block's URL in the web activity when one is set, or else starts the search list with the block's
 * title.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.home.bean.SearchBlock;
import com.calmebex.market.html5.activity.AppWebActivity;

class SearchBlockClickListener implements View.OnClickListener {
    private final SearchActivity activity;
    private final String keyword;

    SearchBlockClickListener(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold a SearchBlock; a null or empty URL falls through to the
        // search list, always with entry value -1.
        SearchBlock searchBlock = (SearchBlock) v.getTag();
        activity.trackSearchEntry(keyword, searchBlock.title);
        int searchentry = -1;
        if (searchBlock.url != null && searchBlock.url.length() > 0) {
            AppWebActivity.start2(activity, searchBlock.url);
        } else {
            activity.startSearchList(searchBlock.title, keyword, searchentry);
        }
    }
}
