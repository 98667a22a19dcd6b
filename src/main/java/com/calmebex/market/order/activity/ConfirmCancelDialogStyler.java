/*
 * Restyles a MaterialDialog as it appears, for dialogs with positive and negative buttons; any
 * other kind of dialog returns untouched. Running as an OnShowListener means the views already
 * exist when their text is changed.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmCancelDialogStyler implements DialogInterface.OnShowListener {
  final SubmitOrderActivity activity;

  ConfirmCancelDialogStyler(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override public void onShow(DialogInterface dialog) {
    if (!(dialog instanceof MaterialDialog)) {
      return;
    }
    MaterialDialog materialDialog = (MaterialDialog) dialog;
    // Title becomes 18sp and content 16sp, both plain sans-serif.
    materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    TextView contentView = materialDialog.getContentView();
    // The content view may be null, so size and typeface are set only when one is returned.
    if (contentView != null) {
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
    View posView = materialDialog.getActionButton(DialogAction.POSITIVE);
    // The instanceof test also rejects a null button, so a missing action is skipped on its own;
    // buttons change size only and keep their typeface.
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
