/*
 * Flips the activity's isDefault flag on each click and copies the new value into the selected
 * state of the view given at construction.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class DefaultAddressClickListener implements View.OnClickListener {
    
    private final NewAddressActivity activity;
    private final View view;
    
    DefaultAddressClickListener(NewAddressActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.isDefault = !activity.isDefault;
        view.setSelected(activity.isDefault);
    }
}
