/*
 * Click listener for the location icon; like the city text, it forwards the tap to
 * ServiceFragment.openCitySelect.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

class LocationClickListener implements View.OnClickListener {
    final ServiceFragment fragment;

    LocationClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCitySelect();
    }
}
