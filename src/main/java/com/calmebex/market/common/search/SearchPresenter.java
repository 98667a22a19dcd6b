/*
 * Abstract presenter for the search screens here. It holds the context, a RecommendManager built
 * from that context, and an optional view. Subclasses implement search and override getView to
 * return their own typed view, and checkView tests that view before requests are sent.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.common.recommend.RecommendManager;
import com.calmebex.market.common.merchandise.view.SearchBaseView;

public abstract class SearchPresenter extends BaseSearch {
    Context        context;
    RecommendManager dataManager;
    SearchBaseView view;

    public SearchPresenter(Context context, SearchBaseView view) {
        this.context = context;
        this.dataManager = new RecommendManager(context);
        this.view = view;
    }
    /**
     * Leaves the view null, so checkView throws unless a subclass's getView supplies a view.
     */
    public SearchPresenter(Context context) {
        this.context = context;
        this.dataManager = new RecommendManager(context);
    }

    protected Context getContext() {
        return context;
    }

    protected RecommendManager getDataManager() {
        return dataManager;
    }

    protected SearchBaseView getView() {
        return view;
    }

    /**
     * Calls getView rather than reading the field, so a subclass override decides whether the view
     * counts as missing.
     */
    protected void checkView() throws IllegalAccessException {
        if (getView() == null) {
            throw new IllegalAccessException();
        }
    }
    public abstract void search(String keyword);
}
