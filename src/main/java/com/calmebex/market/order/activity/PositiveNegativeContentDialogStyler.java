/*
 * Runs as an OnShowListener, so the views are styled once the dialog exists; non-MaterialDialog
 * dialogs return early. The title is left exactly as the dialog built it.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** Styles the content and the positive and negative actions of the dialog */
class PositiveNegativeContentDialogStyler implements DialogInterface.OnShowListener {
  final SubmitOrderActivity activity;

  PositiveNegativeContentDialogStyler(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    if (!(dialog instanceof MaterialDialog)) {
      return;
    }
    MaterialDialog materialDialog = (MaterialDialog) dialog;
    // getContentView is called again for each setter; a null result skips both.
    if (materialDialog.getContentView() != null) {
      materialDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      materialDialog.getContentView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
    View posView = materialDialog.getActionButton(DialogAction.POSITIVE);
    // The instanceof check rejects null and non-TextView buttons; those present only get 16sp
    // text, their typeface is kept.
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
