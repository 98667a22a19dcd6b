/*
 * Used as an OnShowListener, so styling runs once the dialog's views exist; a dialog that is not a
 * MaterialDialog returns without change. Sizes are 18sp for the title and 16sp for everything
 * else.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Sets text sizes and typefaces of the title, the content and the positive and negative buttons
 */
class PositiveNegativeDialogStyler implements DialogInterface.OnShowListener {
  final SubmitOrderActivity activity;

  PositiveNegativeDialogStyler(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    if (!(dialog instanceof MaterialDialog)) {
      return;
    }
    MaterialDialog materialDialog = (MaterialDialog) dialog;
    // Precondition: getTitleView must return a view, since it is used here without a null check.
    materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    TextView contentView = materialDialog.getContentView();
    // Missing content is allowed: a null content view is simply skipped.
    if (contentView != null) {
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
    View posView = materialDialog.getActionButton(DialogAction.POSITIVE);
    // Buttons that are null or not TextViews are skipped; present ones change size only and keep
    // their typeface.
    if (posView instanceof TextView) {
      TextView btn = (TextView) posView;
      btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
    View negView = materialDialog.getActionButton(DialogAction.NEGATIVE);
    if (negView instanceof TextView) {
      TextView btn = (TextView) negView;
      btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
  }
}
