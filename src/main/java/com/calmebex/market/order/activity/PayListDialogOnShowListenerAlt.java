package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PayListDialogOnShowListenerAlt implements DialogInterface.OnShowListener {
  final PayListActivity activity;

  PayListDialogOnShowListenerAlt(PayListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // Applies only to a MaterialDialog after it is shown. Sizes are in sp (unit 2), with the title
    // at 18 and other text at 16.
    if ((dialog instanceof MaterialDialog)) {
      MaterialDialog materialDialog = (MaterialDialog)dialog;
      materialDialog.getTitleView().setTextSize(2, 18.0F);
      materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, 0);
      TextView contentView = materialDialog.getContentView();
      // Content may be absent, so it is checked. Buttons are resized only if they are TextViews.
      if (contentView != null) {
        contentView.setTextSize(2, 16.0F);
        contentView.setTypeface(Typeface.SANS_SERIF, 0);
      }
      View buttonView = materialDialog.getActionButton(DialogAction.POSITIVE);
      if ((buttonView instanceof TextView)) {
        ((TextView)buttonView).setTextSize(2, 16.0F);
      }
      buttonView = materialDialog.getActionButton(DialogAction.NEGATIVE);
      if ((buttonView instanceof TextView)) {
        ((TextView)buttonView).setTextSize(2, 16.0F);
      }
    }
  }
}
