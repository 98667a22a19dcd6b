/*
 * Lets SeckillAdapter pull in the next page of SeckillListFragment's list. While pages remain,
 * isLoading advances pageIndex, calls loadData(false, false) and returns true. It returns false
 * after the last page and before any list exists.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.common.secKill.adapter.SeckillAdapter;

class PagingListener implements SeckillAdapter.LoadStateChecker {

    final SeckillListFragment fragment;

    PagingListener(SeckillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isLoading() {
        if (fragment.seckillList != null && fragment.pageIndex < fragment.seckillList.getTotalPageCount()) {
            fragment.pageIndex++;
            fragment.loadData(false, false);
            return true;
        }
        return false;
    }
}
