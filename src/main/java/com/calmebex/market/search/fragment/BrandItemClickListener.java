/*
 * Handles a tap on a brand row by clearing the header highlight and passing the matching child of
 * rootFilter to the selection listener.
 */
package com.calmebex.market.search.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.R;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final BrandFilterFragment fragment;

    BrandItemClickListener(BrandFilterFragment fragment) {


        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
        if (fragment.filterData.selectionListener != null) {
            fragment.totalView.setTextColor(fragment.mContext.getResources().getColor(R.color.color_black));
            fragment.iconView.setVisibility(View.GONE);
            // The click position is used directly as the index into rootFilter's children, so the
            // row order must match the children order.
            fragment.filterData.selectionListener.onSelect(fragment.filterData.rootFilter.getChildren().get(position));
        }
        // Runs even without a selection listener, so the list redraws after every tap.
        fragment.adapter.notifyDataSetChanged();
    }
}
