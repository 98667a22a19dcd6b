package com.calmebex.market.order.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

/**
 * Asks for confirmation first; the delete itself runs in DeleteAddressDialogListener.
 */
class DeleteAddressClickListener implements View.OnClickListener {

    final AddressBookAdapterBinder owner;
    final ManageAddressBookActivity.AddressHolder holder;

    DeleteAddressClickListener(AddressBookAdapterBinder owner, ManageAddressBookActivity.AddressHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row position is read only when the positive button fires, not when the prompt opens.
        new MaterialDialog.Builder(owner.activity.getContext()).W(owner.activity.getString(R.string.delete_alert_msg)).X
                (owner.activity.getString(R.string.confirm)).Z(owner.activity.getString(R.string.cancel)).gt(R.color
                .color_blue_009688).gx(R.color.color_blue_009688)
                .callback(new DeleteAddressDialogListener(this)).uv();
    }
}
