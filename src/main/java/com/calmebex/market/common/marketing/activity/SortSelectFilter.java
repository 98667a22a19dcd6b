/*
 * Sort list filter that affects only params of sort type 1. select returns true just for the param
 * equal to sortParam. It never triggers a refresh.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;

class SortSelectFilter implements SortParamList.Filter {
    final MarketingActivity activity;
    final SortParam sortParam;

    SortSelectFilter(MarketingActivity marketingActivity, SortParam sortParam) {
        this.activity = marketingActivity;
        this.sortParam = sortParam;
    }

    @Override
    public boolean selectEnable(SortParam param) {
        return 1 == param.getSortType();
    }

    @Override
    public boolean select(SortParam param) {
        return sortParam.equals(param);
    }

    @Override
    public boolean refreshEnable() {
        return false;
    }

    @Override
    public void refresh(SortParamList source) {
    }
}
