/*
 * Moves the result of an item-based recommendation search into ItemSearchPresenter's LoadMoreView.
 * onBegin hides the empty state. onSuccess loads the view, shows the empty state when needed,
 * pushes block 0's keyword and merchandise list, and ends loading. onFail leaves the view
 * unchanged.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.common.recommend.SearchCallback;

class ItemSearchCallback implements SearchCallback {

    final ItemSearchPresenter presenter;

    ItemSearchCallback(ItemSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBegin() {
        presenter.getItemSearchView().hideEmpty();
    }

    @Override
    public void onSuccess() {
        try {
            // loadData runs before the empty check, so showEmpty comes after it. Any exception
            // from the manager or the view is printed and skips the remaining steps, including
            // setLoading(false).
            presenter.getItemSearchView().loadData();
            // showEmpty runs only when block 0 holds no merchandise.
            if (presenter.getDataManager().getMerchandiseList(0) == null
                    || presenter.getDataManager().getMerchandiseList(0).isEmpty()) {
                presenter.getItemSearchView().showEmpty();
            }
            presenter.getItemSearchView().setKeyword(presenter.getDataManager().getKeyword(0));
            presenter.getItemSearchView().setMerchandiseList(presenter.getDataManager().getMerchandiseList(0));
            presenter.getItemSearchView().setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {

    }
}
