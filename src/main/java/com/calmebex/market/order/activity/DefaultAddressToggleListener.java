/*
 * Toggles the activity's shared isDefault flag on every click and copies the new value to the
 * checked view's selected state, so the flag and the view stay in step.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class DefaultAddressToggleListener implements View.OnClickListener {
    final AddressEditActivity activity;
    final View checkedView;

    DefaultAddressToggleListener(AddressEditActivity activity, View checkedView) {
        this.activity = activity;
        this.checkedView = checkedView;
    }

    @Override
    public void onClick(View view) {
        activity.isDefault = !activity.isDefault;
        checkedView.setSelected(activity.isDefault);
    }
}
