/*
 * Runs a search when a suggested keyword is tapped. It shows a loading dialog, adds the keyword to
 * the activity's keywords and starts an async search with couponID, doorsill, cate and brandIds.
 * It then puts the text in the edit box and scrolls the list to the top.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.account.model.ApplicableMerList;
import com.calmebex.market.search.adapter.SearchListAdapter;
import com.calmebex.market.utils.progress.LoadingDialog;

class ApplicableKeywordClickListener implements SearchListAdapter.KeywordClickListener {
    final ApplicableMerListActivity activity;

    ApplicableKeywordClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordClick(String keyword) {
        LoadingDialog.show(this.activity);
        // updateKeyword must run before the search, because the search reads activity.keywords.
        this.activity.updateKeyword(" " + keyword);
        ApplicableMerList.oneInstance().asyncSearchByKey(this.activity.keywords, this.activity.couponID, this.activity.doorsill, this.activity.cate, this.activity.brandIds);
        this.activity.keywordEdit.setText(this.activity.keywords);
        this.activity.contentRecyclerView.scrollToPosition(0);
        this.activity.hideTopBar();
        this.activity.showTopBar();
    }
}
