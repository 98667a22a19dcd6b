package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Restyles a MaterialDialog once it is shown, because its views can be reached only then. Other
 * dialog types are ignored.
 */
class DialogTextSizeListener2 implements DialogInterface.OnShowListener {
    final StoredistrictlistActivity activity;

    DialogTextSizeListener2(StoredistrictlistActivity paramStoredistrictlistActivity) {
        this.activity = paramStoredistrictlistActivity;
    }

    @Override
    public void onShow(DialogInterface paramDialogInterface) {
        if ((paramDialogInterface instanceof MaterialDialog)) {
            MaterialDialog localDialog = (MaterialDialog) paramDialogInterface;
            // Unit 2 is COMPLEX_UNIT_SP and style 0 is Typeface.NORMAL. Title text is 18sp, and
            // the content and buttons are 16sp.
            localDialog.getTitleView().setTextSize(2, 18.0F);
            localDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, 0);
            TextView localTextView = localDialog.getContentView();
            // The content view may be null, for example for a dialog without content text.
            if (localTextView != null) {
                localTextView.setTextSize(2, 16.0F);
                localTextView.setTypeface(Typeface.SANS_SERIF, 0);
            }
            View positiveView = localDialog.getActionButton(DialogAction.POSITIVE);
            // getActionButton returns a View, so the size is set only when it is a TextView.
            if ((positiveView instanceof TextView)) {
                ((TextView) positiveView).setTextSize(2, 16.0F);
            }
            View negativeView = localDialog.getActionButton(DialogAction.NEGATIVE);
            if ((negativeView instanceof TextView)) {
                ((TextView) negativeView).setTextSize(2, 16.0F);
            }
        }
    }
}
