/*
 * Presenter for a LoadMoreView that fetches recommendations tied to the view's item id. search
 * first resets the view, then calls searchItem. searchItem clears the stored pm for that item and
 * fetches by item and keyword, and ItemSearchCallback fills the view. A second RecommendManager is
 * kept beside the inherited one and is changed only through updateKeyword.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.common.recommend.RecommendManager;
import com.calmebex.market.common.merchandise.view.LoadMoreView;
import com.calmebex.market.common.merchandise.view.SearchBaseView;

public class ItemSearchPresenter extends SearchPresenter {
    private LoadMoreView itemView;
    private Context context;
    /**
     * Created in the constructor, so updateKeyword can call setPm on it without a null check.
     */
    private RecommendManager dataManager2;
    @Override
    protected SearchBaseView getView() {
        return getItemSearchView();
    }

    public ItemSearchPresenter(Context context, LoadMoreView view) {
        super(context, view);
        this.itemView = view;
        this.context = context;
        dataManager2 = new RecommendManager(getContext());
    }

    public RecommendManager getDataManager2(){
        return dataManager2;
    }

    protected LoadMoreView getItemSearchView() {
        return itemView;
    }

    @Override
    public void search(String keyword) {

        getItemSearchView().initView();
        searchItem(keyword);
    }

    public void searchItem(String keyword) {
        try {
            // With no view, checkView throws IllegalAccessException. It is printed, and neither
            // clearPm nor the fetch runs.
            checkView();
            getDataManager().clearPm(getItemSearchView().getItemId());
            // The item id is read from the view again here, so a change between the two calls
            // would reach the fetch but not the clear.
            getDataManager().fetchRecommendByItem(getItemSearchView().getItemId(), keyword, new ItemSearchCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies the keyword to both data managers
    public void updateKeyword(String keyword) {
        dataManager2.setPm(keyword);
        if(getDataManager()!=null){
            getDataManager().setPm(keyword);
        }
    }
}
