/*
 * Handles a tap on one region row by looking up the clicked item in the adapter's struct, using
 * the holder's current adapter position.
 */
package com.calmebex.market.order.fragment;

import android.view.View;

import com.calmebex.market.order.activity.AddressSelectionActivity;

/**
 * 点击item的listener
 */
class RegionItemClickListener implements View.OnClickListener {
    final AddressRegionFragment.RegionAdapter adapter;
    final AddressRegionFragment.RegionAdapter.RegionViewHolder holder;

    RegionItemClickListener(AddressRegionFragment.RegionAdapter adapter, AddressRegionFragment.RegionAdapter.RegionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //根据type决定是否还有下级
        AddressSelectionActivity.LevelZeroStruct.Item clicked = adapter.struct.items.get(holder.getAdapterPosition());
        // Items whose type is neither "3" nor "4" go through onItemSelected to load sub-regions.
        // Those two types go straight to the host listener with null subRegions, so no request is
        // made and no loading dialog appears.
        if (!"3".equals(clicked.type) && !"4".equals(clicked.type)) {
            adapter.outerFragment.onItemSelected(
                    adapter.fragment, adapter.struct.items.get(holder.getAdapterPosition()),
                    adapter.outerFragment.getRegionLevel(),holder.getAdapterPosition());
        } else {
            ((AddressSelectionFragment.RegionSelectionListener) adapter.outerFragment.getActivity()).onRegionSelected(
                    adapter.fragment, clicked, null, adapter.outerFragment.getRegionLevel(), holder.getAdapterPosition());
        }
    }
}
