/*
 * Show listener for the pay list's offline payment dialog. Once the dialog is on screen, it gives
 * the title and content fixed sp sizes and a plain sans-serif face, and it resizes both action
 * buttons.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class OfflinePayDialogOnShowListener implements DialogInterface.OnShowListener {
  final PayListActivity activity;

  OfflinePayDialogOnShowListener(PayListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // Applies only to a MaterialDialog after it is shown. Sizes are in sp, with the title
    // at 18 and other text at 16.
    if ((dialog instanceof MaterialDialog)) {
      MaterialDialog materialDialog = (MaterialDialog)dialog;
      materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
      // The style argument NORMAL goes with the face, so the title is set to both the sans-serif
      // family and the non-bold, non-italic style.
      materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
      TextView contentView = materialDialog.getContentView();
      // Content may be absent, so it is checked. Buttons are resized only if they are TextViews.
      if (contentView != null) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
      }
      // Only the positive and negative buttons are resized. A neutral button keeps its size, and
      // neither button's typeface is changed.
      View buttonView = materialDialog.getActionButton(DialogAction.POSITIVE);
      if ((buttonView instanceof TextView)) {
        ((TextView)buttonView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      }
      // The same variable is reused for the negative button, and that lookup gets its own type
      // check.
      buttonView = materialDialog.getActionButton(DialogAction.NEGATIVE);
      if ((buttonView instanceof TextView)) {
        ((TextView)buttonView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      }
    }
  }
}
