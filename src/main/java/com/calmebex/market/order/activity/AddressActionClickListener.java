/*
 * Click handler that opens the new-address screen by calling openNewAddress on the address-book
 * activity it holds.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class AddressActionClickListener implements View.OnClickListener {
    final AddressBookBaseActivity activity;

    AddressActionClickListener(AddressBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNewAddress();
    }
}
