/*
 * Forwards a tap on a filter row to the adapter's filterClickListener with the filter bound to the
 * row's holder, which is found through the view tag. It then calls Utils.hideKeyboardForView;
 * without a listener, nothing happens.
 */
package com.calmebex.market.search.adapter;

import android.view.View;

import com.calmebex.market.utils.Utils;

class FilterItemClickListener implements View.OnClickListener {
    final FilterAdapter adapter;

    FilterItemClickListener(FilterAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.filterClickListener != null) {
            FilterAdapter.FilterItemHolder holder = (FilterAdapter.FilterItemHolder) v.getTag();
            adapter.filterClickListener.onFilterClick(holder.getFilter());
            Utils.hideKeyboardForView(v);
        }
    }
}
