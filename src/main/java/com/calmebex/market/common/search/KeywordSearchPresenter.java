/*
 * Presenter for a PullRefreshView that loads keyword recommendations into the inherited
 * RecommendManager and lets KeywordSearchCallback show them.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.common.merchandise.view.PullRefreshView;
import com.calmebex.market.common.merchandise.view.SearchBaseView;

public class KeywordSearchPresenter extends SearchPresenter {
    private PullRefreshView keywordView;
    private Context context;

    @Override
    protected SearchBaseView getView() {
        return getKeywordSearchView();
    }

    public KeywordSearchPresenter(Context context, PullRefreshView view) {
        super(context, view);
        this.keywordView = view;
        this.context = context;
        // The view is initialized once, at construction, rather than on every search.
        getKeywordSearchView().initView();
    }

    protected PullRefreshView getKeywordSearchView() {
        return keywordView;
    }

    @Override
    public void search(String keyword) {
        try {
            // With no view, checkView throws IllegalAccessException. It is printed, and no request
            // is sent.
            checkView();
            getDataManager().loadRecommend(keyword, new KeywordSearchCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
