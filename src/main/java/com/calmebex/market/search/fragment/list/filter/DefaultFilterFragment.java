/*
 * Filter panel that only supplies its own layout; it builds nothing when data changes and ignores
 * updates from the root filter.
 */
package com.calmebex.market.search.fragment.list.filter;

import com.calmebex.market.R;

import java.util.Observable;

/**
 * Description : 搜索结果列表页筛选器Fragment<br>
 */
public final class DefaultFilterFragment extends FilterBaseFragment {

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_search_list_filter_default;
    }

    @Override
    public void onDataSetChanged() {

    }

    @Override
    public void update(Observable observable, Object data) {
        //nothing
    }

}
