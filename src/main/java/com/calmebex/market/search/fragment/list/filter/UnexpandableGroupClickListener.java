/*
 * Click handler for a childless category group row. It passes the group's own filter to
 * notifySelection, the same path a child row takes.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.view.View;

import com.calmebex.market.search.model.CateFilter;

class UnexpandableGroupClickListener implements View.OnClickListener {
    final CategoryFragment.CategoryFilterAdapter adapter;
    final CateFilter filter;

    UnexpandableGroupClickListener(CategoryFragment.CategoryFilterAdapter adapter, CateFilter cateFilter) {
        this.adapter = adapter;
        filter = cateFilter;
    }

    @Override
    public void onClick(View view) {
        adapter.notifySelection(filter);
    }
}
