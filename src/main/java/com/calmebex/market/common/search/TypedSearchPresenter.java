/*
 * Sends the SearchFilterView's filter params to the manager's keyword recommendation search and
 * lets TypedSearchCallback apply the typed result to the view.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.common.merchandise.view.SearchFilterView;
import com.calmebex.market.common.merchandise.view.SearchBaseView;

/**
 * Presenter over a SearchFilterView that searches with the view's filter params.
 */
public class TypedSearchPresenter extends SearchPresenter {
    private SearchFilterView typeView;
    @Override
    protected SearchBaseView getView() {
        return getTypeView();
    }

    public TypedSearchPresenter(Context context, SearchFilterView view) {
        super(context, view);
        // Kept in its own field so getView, and therefore checkView, can see it.
        this.typeView = view;
    }

    /**
     * With this constructor typeView stays null, so search fails checkView and sends no request.
     */
    public TypedSearchPresenter(Context context) {
        super(context);
    }

    protected SearchFilterView getTypeView() {
        return typeView;
    }

    /**
     * TypedSearchCallback calls this before reading the type, so a manager with no type never
     * reaches the equals checks on the code.
     */
    final void checkSearchType() throws IllegalAccessException{
        if(getDataManager().getType()==null){
            throw new IllegalAccessException("Search Type not prepared");
        }
    }

    @Override
    public void search(String keyword) {
        try {
            // The filter params are read from the view only after checkView has confirmed the view
            // exists.
            checkView();
            getDataManager().searchKeywordRecommend(getTypeView().getFilterParams(), new TypedSearchCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
