/*
 * Follows the same flow as SearchButtonListener but holds the activity directly: empty input shows
 * a hint toast and stops; otherwise the page function named by the view's tag gets the escaped
 * text, and search mode ends.
 */
package com.calmebex.market.html5.activity;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;

class SearchSubmitListener implements View.OnClickListener {
    final AppWebActivity activity;

    SearchSubmitListener(AppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String searchkey = this.activity.searchView.getText().toString();
        if (Utils.isEmpty(searchkey)) {
            ToastUtils.showShortToastRes(R.string.search_tips);
            return;
        }
        // Escape so quotes in the search text cannot break out of the JS string literal
        String escapedKey = searchkey.replace("\\", "\\\\").replace("'", "\\'");
        // For example, tag "doSearch" and text it's produce javascript:doSearch('it\'s');
        this.activity.webView.loadUrl("javascript:" + v.getTag().toString() + "('" + escapedKey + "');");
        this.activity.setSearchMode(false);
    }
}
