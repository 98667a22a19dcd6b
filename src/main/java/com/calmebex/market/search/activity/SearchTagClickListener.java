/*
 * Starts a search from a tapped tag: the tag text is tracked under the current keyword, then
 * opened in the search list with entry value -1.
 */
package com.calmebex.market.search.activity;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
    private final SearchActivity activity;
    private final String keyword;

    SearchTagClickListener(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold a String, or the cast throws ClassCastException.
        String value = (String) v.getTag();
        activity.trackSearchEntry(keyword, value);
        int searchentry = -1;
        activity.startSearchList(value, keyword, searchentry);
    }
}
