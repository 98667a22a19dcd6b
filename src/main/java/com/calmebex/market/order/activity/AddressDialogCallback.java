/*
 * Dialog button callback for one address entry in AddressBookActivity. For a non-editable item,
 * the positive button shows a loading dialog and sends three commands in turn to the activity's
 * default presenter. The negative button dismisses the dialog.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.order.model.AddressModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * 操作地址的回调
 */
class AddressDialogCallback extends MaterialDialog.ButtonCallback {

    final AddressBookActivity activity;
    final AddressBookBaseActivity.ConsigneeItem item;

    AddressDialogCallback(AddressBookActivity activity, AddressBookBaseActivity.ConsigneeItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Editable items make the positive button do nothing. LOAD_DATA is sent last, after the
        // item (under "wrapper") and the request data (address id and "1") have been handed over.
        if (!item.editable) {
            LoadingDialog.showDialog(activity, false);
            activity.defaultPresenter.execute(BasePresenter.Command.DEPOSIT, "wrapper", item);
            activity.defaultPresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, new AddressModel.AddressRequestData(item
                    .consignee.getAddrId(), "1"));
            activity.defaultPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

}
