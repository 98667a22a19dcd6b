package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class AddressDeleteDialogCallback extends MaterialDialog.ButtonCallback {
  final AddressBookActivity activity;
  final AddressBookBaseActivity.AddressItem2 callback;

  AddressDeleteDialogCallback(AddressBookActivity paramAddressBookActivity, AddressBookBaseActivity.AddressItem2 paramAddressItem2) {
    this.activity = paramAddressBookActivity;
    this.callback = paramAddressItem2;
  }

  @Override
  public void onNegative(MaterialDialog paramMaterialDialog) {
    paramMaterialDialog.dismiss();
  }

  @Override
  public void onPositive(MaterialDialog paramMaterialDialog) {
    // Positive deletes at once without dismissing the dialog here; only the negative button
    // dismisses.
    this.activity.deleteAddress(this.callback);
  }
}
