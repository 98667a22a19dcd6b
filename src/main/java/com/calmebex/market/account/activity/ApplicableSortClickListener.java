/*
 * Handles taps on the sort bar. After the debounce it stores the tapped SortParam on
 * selectionLayout and, depending on sort type, toggles or closes that sliding layout. Type 11
 * instead flips the list between two view types. The sort is applied through selectSortParam only
 * when neither a layout change nor a view switch happened.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.adapter.SearchListAdapter;
import com.calmebex.market.search.adapter.SearchSortAdapter;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.view.VerticalSlidingLayout;

class ApplicableSortClickListener implements SearchSortAdapter.SortClickListener {
    final ApplicableMerListActivity activity;

    ApplicableSortClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(SortParam sortParam) {
        // ignore taps arriving within 500 ms of the previous one
        if (System.currentTimeMillis() - this.activity.cacheTime > 500) {
            this.activity.cacheTime = System.currentTimeMillis();
            // Set whenever the sliding layout is shown or hidden here; it skips the
            // selectSortParam call below.
            boolean pendingSort = false;
            if (this.activity.selectionLayout != null) {
                this.activity.selectionLayout.setTag(sortParam);
                // For sort types 1, 3 and 5 the layout is toggled and its refresh flag cleared.
                // Any other type sets the flag and only closes an open layout.
                // SortParamFilter.refreshEnable reads this flag.
                if (1 == sortParam.getSortType() || 3 == sortParam.getSortType() || 5 == sortParam.getSortType()) {
                    this.activity.selectionLayout.put("refresh", Boolean.valueOf(false));
                    if (VerticalSlidingLayout.State.HIDE == this.activity.selectionLayout.getState()) {
                        this.activity.selectionLayout.show();
                        pendingSort = true;
                    } else {
                        this.activity.selectionLayout.hide();
                        pendingSort = true;
                    }
                } else {
                    this.activity.selectionLayout.put("refresh", Boolean.valueOf(true));
                    if (VerticalSlidingLayout.State.SHOW == this.activity.selectionLayout.getState()) {
                        this.activity.selectionLayout.hide();
                        pendingSort = true;
                    }
                }
            }
            if (11 == sortParam.getSortType()) {
                int viewType;
                // List view switches to 2, and anything else switches to 1.
                if (this.activity.merAdapter.isViewType(SearchListAdapter.ViewType.List.value)) {
                    viewType = 2;
                } else {
                    viewType = 1;
                }
                this.activity.switchViewType(viewType);
                this.activity.contentRecyclerView.requestLayout();
                sortParam.setSelected(!sortParam.isSelected());
                this.activity.sortAdapter.notifyDataSetChanged();
            }
            // Type 5 with the layout present never reaches selectSortParam, while type 2 with the
            // layout hidden does.
            if (!(11 == sortParam.getSortType() || pendingSort)) {
                this.activity.selectSortParam(sortParam);
            }
        }
    }
}
