/*
 * Click listener that forwards any tap on the city text to ServiceFragment.openCitySelect, opening
 * the city picker.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

class CityClickListener implements View.OnClickListener {
    final ServiceFragment fragment;

    CityClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCitySelect();
    }
}
