package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PayListDialogOnShowListener implements DialogInterface.OnShowListener {
  final PayListActivity activity;

  PayListDialogOnShowListener(PayListActivity paramPayListActivity) {
    this.activity = paramPayListActivity;
  }

  @Override
  public void onShow(DialogInterface paramDialogInterface) {
    // Styling runs on show, when the dialog's views exist. The title is 18sp; content and buttons
    // are 16sp, all in normal sans serif.
    if ((paramDialogInterface instanceof MaterialDialog)) {
      MaterialDialog localDialog = (MaterialDialog)paramDialogInterface;
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so sizes follow the user's font scale. Style 0 is
      // Typeface.NORMAL.
      localDialog.getTitleView().setTextSize(2, 18.0F);
      localDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, 0);
      TextView localTextView = localDialog.getContentView();
      // The content view can be null when there is no content text. The title view is used
      // unchecked.
      if (localTextView != null) {
        localTextView.setTextSize(2, 16.0F);
        localTextView.setTypeface(Typeface.SANS_SERIF, 0);
      }
      View localView = localDialog.getActionButton(DialogAction.POSITIVE);
      if ((localView instanceof TextView)) {
        ((TextView)localView).setTextSize(2, 16.0F);
      }
      localView = localDialog.getActionButton(DialogAction.NEGATIVE);
      if ((localView instanceof TextView)) {
        ((TextView)localView).setTextSize(2, 16.0F);
      }
    }
  }
}
