/*
 * A minimal sort filter: only entries of sort type 1 can be selected, an entry is selected when it
 * equals the given SortParam, and refresh is never enabled, so refresh does nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;

class SortParamSimpleFilter implements SortParamList.Filter {
    final ApplicableMerListActivity activity;
    final SortParam sortParam;

    SortParamSimpleFilter(ApplicableMerListActivity applicableMerListActivity, SortParam sortParam) {
        this.activity = applicableMerListActivity;
        this.sortParam = sortParam;
    }

    @Override
    public boolean selectEnable(SortParam sortParam) {
        return 1 == sortParam.getSortType();
    }

    @Override
    public boolean select(SortParam sortParam) {
        // Unlike SortParamFilter, selection never changes the sort order or on-sale state.
        return this.sortParam.equals(sortParam);
    }

    @Override
    public boolean refreshEnable() {
        return false;
    }

    @Override
    public void refresh(SortParamList sortParamList) {
    }
}
