/*
 * Runs as an OnShowListener, so styling happens once the dialog's views exist; a DialogInterface
 * that is not a MaterialDialog returns early without changes.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** Sets text sizes and typefaces of the title, the content and the neutral button */
class NeutralButtonDialogStyler implements DialogInterface.OnShowListener {
  final SubmitOrderActivity activity;

  NeutralButtonDialogStyler(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    if (!(dialog instanceof MaterialDialog)) {
      return;
    }
    MaterialDialog materialDialog = (MaterialDialog) dialog;
    // Title at 18sp and, below, content at 16sp, both plain sans-serif.
    materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    TextView contentView = materialDialog.getContentView();
    // A dialog may have no content view, in which case this step is skipped.
    if (contentView != null) {
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
    View view = materialDialog.getActionButton(DialogAction.NEUTRAL);
    // A null or non-TextView neutral button fails the instanceof test and is left as is; a present
    // one changes size only, not its typeface.
    if (view instanceof TextView) {
      TextView btn = (TextView) view;
      btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
  }
}
