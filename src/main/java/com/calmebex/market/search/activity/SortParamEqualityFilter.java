/*
 * A SortParamList.Filter that marks a param selected when it equals the stored sortParam.
 * selectEnable allows only params of sort type 1. refreshEnable always returns false, so refresh
 * never needs to do anything.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;

/**
 * sortParam的equality版本，需要验证显示条件正常显示equality
 */
class SortParamEqualityFilter implements SortParamList.Filter {
    final SearchListActivity searchActivity;
    final SortParam sortParam;

    SortParamEqualityFilter(SearchListActivity searchActivity, SortParam sortParam) {
        this.searchActivity = searchActivity;
        this.sortParam = sortParam;
    }

    @Override
    public boolean selectEnable(SortParam s) {
        return 1 == s.getSortType();
    }

    @Override
    public boolean select(SortParam s) {
        return sortParam.equals(s);
    }

    @Override
    public boolean refreshEnable() {
        return false;
    }

    @Override
    public void refresh(SortParamList s) {
        return;
    }
}
