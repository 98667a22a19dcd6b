/*
 * Receives selection and click events for items in the recommendation strip and keeps the callback
 * that created it; both handlers are empty, so neither event causes any action.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.bean.newbean.Merchandise;

class SearchRecommendItemListener implements LoadingHelper.MerchandiseClickListener {
    private final SearchRecommendCallback callback;

    SearchRecommendItemListener(SearchRecommendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemSelected(Merchandise merchandise) {

    }

    @Override
    public void onItemClick(View view, Merchandise merchandise, int[] screenLocation, int wrapperHeight) {

    }
}
