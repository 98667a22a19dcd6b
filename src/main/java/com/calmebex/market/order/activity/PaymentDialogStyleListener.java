/*
 * Restyles a MaterialDialog as it is shown: the title at 18sp sans-serif normal, the content text
 * at 16sp sans-serif normal, and both the positive and negative buttons at 16sp. Dialogs of any
 * other type are left as they are.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PaymentDialogStyleListener implements DialogInterface.OnShowListener {
    final PaymentBaseActivity activity;

    PaymentDialogStyleListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (dialog instanceof MaterialDialog) {
            MaterialDialog materialDialog = (MaterialDialog) dialog;
            materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            TextView textView = materialDialog.getContentView();
            // The content text view is null-checked, while the title view above is used without a
            // check.
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            // Each action button is resized only if it is a TextView; any other kind of view is
            // skipped.
            View positive = materialDialog.getActionButton(DialogAction.POSITIVE);
            if (positive instanceof TextView) {
                ((TextView) positive).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            // The negative button gets the same treatment, and this is what sets this listener
            // apart from PaymentDialogShowListener.
            View negative = materialDialog.getActionButton(DialogAction.NEGATIVE);
            if (negative instanceof TextView) {
                ((TextView) negative).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }
}
