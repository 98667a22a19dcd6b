package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PayListDialogOnShowListenerAlt implements DialogInterface.OnShowListener {
  final PayListActivity activity;

  PayListDialogOnShowListenerAlt(PayListActivity paramPayListActivity) {
    this.activity = paramPayListActivity;
  }

  @Override
  public void onShow(DialogInterface paramDialogInterface) {
    // Applies only to a MaterialDialog after it is shown. Sizes are in sp (unit 2), with the title
    // at 18 and other text at 16.
    if ((paramDialogInterface instanceof MaterialDialog)) {
      MaterialDialog localDialog = (MaterialDialog)paramDialogInterface;
      localDialog.getTitleView().setTextSize(2, 18.0F);
      localDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, 0);
      TextView localTextView = localDialog.getContentView();
      // Content may be absent, so it is checked. Buttons are resized only if they are TextViews.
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
