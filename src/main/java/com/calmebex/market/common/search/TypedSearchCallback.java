/*
 * Applies a filter-driven search result to TypedSearchPresenter's SearchFilterView according to
 * the manager's type code. onBegin re-initializes the view. onSuccess first requires that a type
 * is set, then works out whether result block 0 and filter block 1 have items. For "1" it shows
 * results, for "2" it shows results, filters or both, and for "3" it fills categories from block
 * 0. Any other code, or empty blocks, leaves the view as onBegin left it.
 */
package com.calmebex.market.common.search;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.common.recommend.SearchCallback;

class TypedSearchCallback implements SearchCallback {

    final TypedSearchPresenter presenter;

    TypedSearchCallback(TypedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBegin() {
        presenter.getTypeView().initView();
    }

    @Override
    public void onSuccess() {
        try {
            // A null type throws IllegalAccessException here; it is caught below, so nothing is
            // shown.
            presenter.checkSearchType();
            // Block 0 counts as visible only when its list is non-null and non-empty.
            boolean resultVisibility = presenter.getDataManager().getMerchandiseList(0) != null && presenter.getDataManager().getMerchandiseList(0).size() > 0;
            boolean filterVisibility = false;
            // Filters need a positive recommend count as well as a non-empty block 1; for example,
            // a count of 2 with an empty block 1 keeps filters hidden.
            if (presenter.getDataManager().getRecommendCount() > 0 && presenter.getDataManager().getMerchandiseList(1) != null && presenter.getDataManager().getMerchandiseList(1).size() > 0) {
                filterVisibility = true;
            }

            // The search type code decides which result blocks are shown
            if (presenter.getDataManager().getType().equals("1")) {
                // Type "1" never reads block 1, so filters stay cleared even when block 1 has
                // items.
                if (resultVisibility) {
                    presenter.getTypeView().loadData();
                    presenter.getTypeView().clearFilters();
                    presenter.getTypeView().showLoading();
                    presenter.getTypeView().setKeyword(presenter.getDataManager().getKeyword(0));
                    presenter.getTypeView().setMerchandiseList(presenter.getDataManager().getMerchandiseList(0));
                    presenter.getTypeView().setLoading(true);
                    presenter.getTypeView().showItem(presenter.getDataManager().getKeyword(0));
                }
            } else if (presenter.getDataManager().getType().equals("2")) {
                // loadData and clearFilters run once, before either block, so when both blocks are
                // present they are added on top of a single reset.
                if (resultVisibility || filterVisibility) {
                    presenter.getTypeView().loadData();
                    presenter.getTypeView().clearFilters();
                    if (resultVisibility) {
                        presenter.getTypeView().showLoading();
                        presenter.getTypeView().setKeyword(presenter.getDataManager().getKeyword(0));
                        presenter.getTypeView().setMerchandiseList(presenter.getDataManager().getMerchandiseList(0));
                        presenter.getTypeView().setLoading(true);
                        presenter.getTypeView().showItem(presenter.getDataManager().getKeyword(0));
                    }
                    if (filterVisibility) {
                        // When both blocks are present, this hideLoading comes after the results
                        // block's showLoading, so the loading indicator ends hidden.
                        presenter.getTypeView().hideLoading();
                        presenter.getTypeView().setSortType(presenter.getDataManager().getKeyword(1));
                        presenter.getTypeView().setBrandList(presenter.getDataManager().getMerchandiseList(1));
                        presenter.getTypeView().setFilterVisible(true);
                        presenter.getTypeView().showFilterItem(presenter.getDataManager().getKeyword(1));
                    }
                }
            } else if (presenter.getDataManager().getType().equals("3")) {
                // Type "3" uses block 0 as the category list and calls neither setKeyword nor
                // setLoading.
                if (resultVisibility) {
                    presenter.getTypeView().loadData();
                    presenter.getTypeView().applyFilters();
                    presenter.getTypeView().resetFilters();
                    presenter.getTypeView().setCategoryList(presenter.getDataManager().getMerchandiseList(0));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {

    }
}
