/*
 * Asks for confirmation before an address is deleted by showing a dialog with confirm and cancel
 * buttons. Its owner and holder fields are package-visible so DeleteAddressDialogListener can work
 * out the row when confirm is pressed.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

class DeleteAddressClickListener implements View.OnClickListener {

    final AddressBookAdapterBinder owner;
    final ManageAddressBookActivity.AddressHolder holder;

    DeleteAddressClickListener(AddressBookAdapterBinder owner, ManageAddressBookActivity.AddressHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // No position is read here. It is computed only when the dialog's confirm button is
        // pressed, so the row's place at that moment is used.
        new MaterialDialog.Builder(owner.activity.getContext()).content(owner.activity.getString(R.string.delete_alert_msg)).positiveText
                (owner.activity.getString(R.string.confirm)).negativeText(owner.activity.getString(R.string.cancel)).positiveColorRes(R.color
                .color_blue_009688).negativeColorRes(R.color.color_blue_009688)
                .callback(new DeleteAddressDialogListener(this)).show();
    }
}
