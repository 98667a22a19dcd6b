/*
 * Forwards a tap on a filter row to the adapter's itemClickListener, passing the filter held by
 * the row's view holder, and then hides the soft keyboard for the tapped view.
 */
package com.calmebex.market.search.adapter;

import android.view.View;

import com.calmebex.market.utils.Utils;

class PropFilterItemClickListener implements View.OnClickListener {
    final PropFilterAdapter adapter;

    PropFilterItemClickListener(PropFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click does nothing, not even hiding the keyboard.
        if (adapter.itemClickListener != null) {
            // The clicked view's tag must be a NextPageViewHolder, or the cast throws.
            PropFilterAdapter.NextPageViewHolder holder = (PropFilterAdapter.NextPageViewHolder) v.getTag();
            // holder.filter is passed exactly as the holder stores it.
            adapter.itemClickListener.onFilterClick(holder.filter);
            Utils.hideKeyboardForView(v);
        }

    }
}
