/*
 * Confirm and cancel handling for the address delete dialog.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class DeleteAddressDialogListener extends MaterialDialog.ButtonCallback {

    private final DeleteAddressClickListener owner;

    DeleteAddressDialogListener(DeleteAddressClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // get the position of selected address.
        int position = owner.holder.getPosition() - (owner.owner.adapter.hasHeader() ? 1 : 0);
        owner.owner.activity.deleteAddress(owner.owner.adapter, position);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
