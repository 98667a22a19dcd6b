/*
 * Handles the two buttons of an address-deletion confirm dialog: the negative button only closes
 * the dialog, and the positive one passes the captured consignee item to the address book activity
 * for deletion.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class AddressDeleteDialogCallback extends MaterialDialog.ButtonCallback {
  final AddressBookActivity activity;
  final AddressBookBaseActivity.ConsigneeItem item;

  AddressDeleteDialogCallback(AddressBookActivity activity, AddressBookBaseActivity.ConsigneeItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    dialog.dismiss();
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    this.activity.deleteAddress(this.item);
  }
}
