/*
 * Answers the prompt to add an address: positive opens NewAddressActivity for a result with
 * request code 4, negative dismisses the dialog and closes SubmitOrderActivity.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

class NewAddressDialogCallback extends MaterialDialog.ButtonCallback {
  final SubmitOrderActivity activity;

  NewAddressDialogCallback(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    // Marks the prompt as shown on the activity before NewAddressActivity starts.
    activity.addressPromptShown = true;
    Intent i = new Intent(activity, NewAddressActivity.class);
    i.putExtra("fromWhere",
        AddressBookBaseActivity.FromWhere.SUBMIT_ORDER);
    i.putExtra("jump_to_cart", false);
    activity.startActivityForResult(i, 4);
  }

  @Override public void onNegative(MaterialDialog dialog) {
    dialog.dismiss();
    activity.finish();
  }
}
