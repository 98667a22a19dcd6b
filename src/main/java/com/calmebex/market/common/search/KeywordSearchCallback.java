/*
 * Success handler for keyword searches. Once the manager has loaded, it copies block 0's keyword
 * and merchandise list into KeywordSearchPresenter's PullRefreshView and clears the loading flag.
 * onBegin and onFail leave the view untouched.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.common.recommend.SearchCallback;

class KeywordSearchCallback implements SearchCallback {

    final KeywordSearchPresenter presenter;

    KeywordSearchCallback(KeywordSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onSuccess() {
        // Unlike ItemSearchCallback, no empty state is shown when block 0 is empty. Any exception
        // is printed and skips the later steps.
        try {
            presenter.getKeywordSearchView().loadData();
            presenter.getKeywordSearchView().setKeyword(presenter.getDataManager().getKeyword(0));
            presenter.getKeywordSearchView().setMerchandiseList(presenter.getDataManager().getMerchandiseList(0));
            presenter.getKeywordSearchView().setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {

    }
}
