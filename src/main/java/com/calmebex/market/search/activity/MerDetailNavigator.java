/*
 * Presents the search activity as a SearchFilterView, used only to open merchandise detail.
 * getLaunchIntent builds an Intent aimed at MerDetailActivity, and handleIntent starts whatever
 * Intent it is given from the search activity. The other interface methods carry no behaviour.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;

import com.calmebex.market.common.merchandise.view.SearchFilterView;
import com.calmebex.market.detail.activity.MerDetailActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 跳转到商品详情页面的导航
 */
class MerDetailNavigator implements SearchFilterView {
    final SearchListActivity searchActivity;

    MerDetailNavigator(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public Intent getLaunchIntent() {
        return new Intent(searchActivity, MerDetailActivity.class);
    }

    @Override
    public void handleIntent(Intent intent) {
        searchActivity.startActivity(intent);
    }

    /**
     * The remaining SearchFilterView methods are empty, so calls to them have no effect.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void resetFilters() {

    }

    @Override
    public void applyFilters() {

    }

    @Override
    public void clearFilters() {

    }

    @Override
    public void setKeyword(String keyword) {

    }

    @Override
    public void setMerchandiseList(List merchandiseList) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showItem(Object o) {

    }

    @Override
    public void initView() {

    }


    @Override
    public void setSortType(String sortType) {

    }

    @Override
    public void setFilterVisible(boolean isVisible) {

    }

    @Override
    public void showFilterItem(Object o) {

    }

    @Override
    public void setBrandList(List brandList) {

    }

    @Override
    public void setCategoryList(List categoryList) {

    }

    @Override
    public HashMap<String, Object> getFilterParams() {
        // Returns null, not an empty map, so code that reads filter parameters through this object
        // has to handle null.
        return null;
    }
}
