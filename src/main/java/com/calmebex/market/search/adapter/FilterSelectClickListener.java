/*
 * Reports a click on a next-page filter row to the adapter's itemClickListener with that row's
 * filter, then hides the soft keyboard. The filter is read from the NextPageViewHolder stored as
 * the view's tag.
 */
package com.calmebex.market.search.adapter;

import android.view.View;

import com.calmebex.market.utils.Utils;

class FilterSelectClickListener implements View.OnClickListener {
    final PropFilterAdapter adapter;

    FilterSelectClickListener(PropFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            PropFilterAdapter.NextPageViewHolder holder = (PropFilterAdapter.NextPageViewHolder) v.getTag();
            adapter.itemClickListener.onFilterClick(holder.filter);
            Utils.hideKeyboardForView(v);
        }
    }
}
