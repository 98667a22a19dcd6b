/*
 * Dialog button callback that forwards each button press to the address book screen, passing along
 * the address item it was built for.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The operations dialog of an address of the book: positive makes it the default, negative
 * deletes it; each asks for confirmation first.
 */
class AddressOperateCallback extends MaterialDialog.ButtonCallback {
    final AddressBookActivity activity;
    /**
     * The list item the dialog was opened for, held from construction so both buttons act on that
     * same address.
     */
    final AddressBookBaseActivity.ConsigneeItem wrapper;

    AddressOperateCallback(AddressBookActivity activity, AddressBookBaseActivity.ConsigneeItem wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.confirmSetDefault(wrapper);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        activity.confirmDelete(wrapper);
    }
}
