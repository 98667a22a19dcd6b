package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class AddressDeleteDialogCallback extends MaterialDialog.ButtonCallback {
  final AddressBookActivity activity;
  final AddressBookBaseActivity.ConsigneeItem callback;

  AddressDeleteDialogCallback(AddressBookActivity activity, AddressBookBaseActivity.ConsigneeItem callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    dialog.dismiss();
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    // Positive deletes at once without dismissing the dialog here; only the negative button
    // dismisses.
    this.activity.deleteAddress(this.callback);
  }
}
