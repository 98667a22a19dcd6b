/*
 * Opens the new-address screen when the trailing add-address row is tapped, reaching the activity
 * through the binder's activity field.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class AddAddressClickListener implements View.OnClickListener {

    private final AddressBookAdapterBinder owner;

    AddAddressClickListener(AddressBookAdapterBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openNewAddress();
    }
}
