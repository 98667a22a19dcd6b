/*
 * Forwards region taps from an AddressPageFlipper page list to the flipper's page item listener,
 * and debounces them through the flipper's lastUpdateTime.
 */
package com.calmebex.market.search.view;

import android.widget.AdapterView;
import android.view.View;

import com.calmebex.market.common.bean.NetCityInfo;

/**
 * A tap on a region of one of the three pages is handed to the page listener with the region;
 * taps within 500 ms of the last are ignored, so a double tap picks one region.
 */
class AddressPageItemClickListener implements AdapterView.OnItemClickListener {

    final AddressPageFlipper flipper;

    AddressPageItemClickListener(AddressPageFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        // The timestamp lives on the flipper, so all three pages share one window: after a tap at
        // 1000 ms, a tap at 1300 ms on any page is dropped.
        if (now - flipper.lastUpdateTime < 500) {
            return;
        }
        flipper.lastUpdateTime = now;
        Object item = parent.getItemAtPosition(position);
        // An item that is not a NetCityInfo is ignored, yet it has already moved lastUpdateTime
        // forward; the false argument is always passed as a fixed value.
        if (flipper.pageItemClickListener != null && item instanceof NetCityInfo) {
            flipper.pageItemClickListener.onPageItemClick(parent, view, position, false, (NetCityInfo) item);
        }
    }
}
