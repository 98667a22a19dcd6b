/*
 * A screen implementing it shows loading, resets, applies and clears filters, and fills the brand
 * and category lists, which are raw, untyped Lists. It also shows one filter item, toggles
 * visibility and takes a sort type as text.
 */
package com.calmebex.market.common.merchandise.view;

import java.util.HashMap;
import java.util.List;

/**
 * Filter screen. getFilterParams returns a HashMap with String keys and Object values, not a fixed
 * parameter type.
 */
public interface SearchFilterView extends SearchBaseView {
    void showLoading();
    void hideLoading();
    void resetFilters();
    HashMap<String,Object> getFilterParams();
    void applyFilters();
    void clearFilters();
    void setBrandList(List brands);
    void setCategoryList(List categories);
    void showFilterItem(Object item);
    void setFilterVisible(boolean visible);
    void setSortType(String sortType);
}
