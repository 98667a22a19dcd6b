/*
 * Dialog button handler for one address entry: the positive button asks the default presenter to
 * send a request with the entry's address id and "1", and the negative button dismisses the dialog
 * and passes the entry to deleteAddress.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.order.model.AddressModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.utils.progress.LoadingDialog;

class AddressDefaultOrDeleteDialogCallback extends MaterialDialog.ButtonCallback {
    final AddressBookActivity activity;

    /**
     * The list entry whose editable flag and consignee are read when a button is tapped.
     */
    final AddressBookBaseActivity.ConsigneeItem holder;

    AddressDefaultOrDeleteDialogCallback(AddressBookActivity activity, AddressBookBaseActivity.ConsigneeItem holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Ignored while the holder is editable. The dialog is not dismissed here.
        if (!holder.editable) {
            // The loading dialog is shown before the request is sent; nothing in this class hides
            // it.
            LoadingDialog.showDialog(activity, false);
            // The holder is deposited under "wrapper" and the request data is set before LOAD_DATA
            // is sent.
            activity.defaultPresenter.execute(BasePresenter.Command.DEPOSIT, "wrapper", holder);
            // The request carries the consignee's address id and the string "1"; LOAD_DATA then
            // runs with false.
            activity.defaultPresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, new AddressModel.AddressRequestData(holder.consignee.getAddrId(), "1"));
            activity.defaultPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();

        // The negative button closes the dialog, then hands the holder to deleteAddress.
        activity.deleteAddress(holder);
    }
}
