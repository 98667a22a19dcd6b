/*
 * Restyles a material dialog as it appears on the pay list. The title is set to 18sp and the
 * content to 16sp, both in normal sans-serif. The positive and negative buttons get only the 16sp
 * size, not the typeface. Dialogs of any other type are left untouched.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PayListDialogOnShowListener implements DialogInterface.OnShowListener {
  final PayListActivity activity;

  PayListDialogOnShowListener(PayListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    if ((dialog instanceof MaterialDialog)) {
      MaterialDialog materialDialog = (MaterialDialog)dialog;
      // Sizes in sp follow the user's font scale.
      materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
      materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
      TextView contentView = materialDialog.getContentView();
      // The content view may be null, so it is restyled only when present.
      if (contentView != null) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
      }
      View buttonView = materialDialog.getActionButton(DialogAction.POSITIVE);
      // The instanceof check guards the cast: a button view that is null or not a TextView keeps
      // its own size.
      if ((buttonView instanceof TextView)) {
        ((TextView)buttonView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      }
      buttonView = materialDialog.getActionButton(DialogAction.NEGATIVE);
      if ((buttonView instanceof TextView)) {
        ((TextView)buttonView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      }
    }
  }
}
