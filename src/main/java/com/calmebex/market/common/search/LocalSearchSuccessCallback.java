/*
 * Handles the cart search that was sent with selected items. On success it loads the CartView's
 * data, shows block 0's keyword and merchandise list, and ends loading.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.common.recommend.SearchCallback;

class LocalSearchSuccessCallback implements SearchCallback {

    final LocalSearchPresenter presenter;

    LocalSearchSuccessCallback(LocalSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onSuccess() {
        try {
            presenter.getLocalSearchView().loadData();
            presenter.getLocalSearchView().setKeyword(presenter.getDataManager().getKeyword(0));
            presenter.getLocalSearchView().setMerchandiseList(presenter.getDataManager().getMerchandiseList(0));
            presenter.getLocalSearchView().setLoading(false);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {

    }
}
