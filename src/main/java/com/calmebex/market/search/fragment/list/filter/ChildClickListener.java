/*
 * Click handler for a category child row. It keeps the row's filter and the adapter, and hands the
 * filter to notifySelection when tapped.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.view.View;

import com.calmebex.market.search.model.CateFilter;

class ChildClickListener implements View.OnClickListener {
    final CategoryFragment.CategoryFilterAdapter adapter;
    final CateFilter filter;

    ChildClickListener(CategoryFragment.CategoryFilterAdapter adapter, CateFilter cateFilter) {
        this.adapter = adapter;
        this.filter = cateFilter;
    }

    @Override
    public void onClick(View view) {
        adapter.notifySelection(filter);
    }
}
