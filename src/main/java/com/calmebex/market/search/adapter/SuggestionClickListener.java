/*
 * Passes the clicked TextView's current text to the adapter's keywordClickListener as a keyword.
 * The clicked view must be a TextView, and nothing happens when no listener is set.
 */
package com.calmebex.market.search.adapter;

import android.view.View;
import android.widget.TextView;

class SuggestionClickListener implements View.OnClickListener {
    final SearchListAdapter adapter;

    SuggestionClickListener(SearchListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        if (adapter.keywordClickListener != null) {
            adapter.keywordClickListener.onKeywordClick(tv.getText().toString());
        }
    }
}
