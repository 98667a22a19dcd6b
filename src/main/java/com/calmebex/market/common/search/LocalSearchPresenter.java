/*
 * Presenter for a CartView that requests shopping-cart recommendations based on the items the user
 * has selected. Construction and refreshView both call selectAll on the view. A non-empty
 * selection is sent as a String array with LocalSearchSuccessCallback. A null or empty selection
 * sends a null array with LocalSearchRetryCallback, so the two result paths update the view
 * differently.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.common.merchandise.view.CartView;
import com.calmebex.market.common.merchandise.view.SearchBaseView;

import java.util.List;

public class LocalSearchPresenter extends SearchPresenter {
    private CartView searchView;

    @Override
    protected SearchBaseView getView() {
        return getLocalSearchView();
    }

    public LocalSearchPresenter(Context context, CartView view) {
        super(context, view);
        this.searchView = view;
        getLocalSearchView().initView();
        // Runs after initView, so the selection is made on an initialized view.
        getLocalSearchView().selectAll();
    }

    protected CartView getLocalSearchView() {
        return searchView;
    }

    public void refreshView() {
        getLocalSearchView().selectAll();
    }

    @Override
    public void search(String keyword) {
        List<String> localSearchItems = getLocalSearchView().getSelectedItems();
        if (localSearchItems != null && localSearchItems.size() > 0) {
            // The list is copied into an array of the same size; for example, three selected ids
            // give a String[3] in list order.
            final String[] localSearchStrings = new String[localSearchItems.size()];
            localSearchItems.toArray(localSearchStrings);
            getDataManager().fetchShopCartRecommend(localSearchStrings, new LocalSearchSuccessCallback(this));
        } else {
            // Nothing selected: request without items
            getDataManager().fetchShopCartRecommend((String[]) null, new LocalSearchRetryCallback(this));
        }
    }
}
