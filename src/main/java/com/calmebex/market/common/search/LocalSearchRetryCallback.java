/*
 * Handles the cart search that was sent with no selected items. On success it clears the CartView
 * selection, sets the title from block 0's keyword, selects block 0's merchandise, and leaves
 * select-all unchecked.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.common.recommend.SearchCallback;

class LocalSearchRetryCallback implements SearchCallback {

    final LocalSearchPresenter presenter;

    LocalSearchRetryCallback(LocalSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onSuccess() {
        try {
            presenter.getLocalSearchView().clearSelection();
            presenter.getLocalSearchView().setTitle(presenter.getDataManager().getKeyword(0));
            presenter.getLocalSearchView().setSelectedItems(presenter.getDataManager().getMerchandiseList(0));
            presenter.getLocalSearchView().setSelectAllChecked(false);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {

    }
}
