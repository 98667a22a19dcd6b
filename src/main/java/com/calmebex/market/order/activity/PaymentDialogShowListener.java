/*
 * Restyles a MaterialDialog as it is shown: the title at 18sp sans-serif normal, the content text
 * at 16sp sans-serif normal, and the positive button at 16sp. Dialogs of any other type are left
 * as they are. Unlike PaymentDialogStyleListener, it does not touch the negative button.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PaymentDialogShowListener implements DialogInterface.OnShowListener {
    final PaymentBaseActivity activity;

    PaymentDialogShowListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (dialog instanceof MaterialDialog) {
            MaterialDialog materialDialog = (MaterialDialog) dialog;
            materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            TextView textView = materialDialog.getContentView();
            // The content view is null-checked before styling, while the title view above is used
            // without a check.
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            View positive = materialDialog.getActionButton(DialogAction.POSITIVE);
            // getActionButton returns a View, and the size change applies only when that view is a
            // TextView.
            if (positive instanceof TextView) {
                ((TextView) positive).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }
}
