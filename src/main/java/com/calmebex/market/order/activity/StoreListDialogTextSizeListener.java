/*
 * Show listener attached to the store list's switch-city dialog. It applies fixed text sizes and a
 * plain sans-serif face to the title and content, and resizes both action buttons.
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
 * Restyles a MaterialDialog once it is shown, because its views can be reached only then. Other
 * dialog types are ignored.
 */
class StoreListDialogTextSizeListener implements DialogInterface.OnShowListener {
    final StoredistrictlistActivity activity;

    StoreListDialogTextSizeListener(StoredistrictlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if ((dialog instanceof MaterialDialog)) {
            MaterialDialog materialDialog = (MaterialDialog) dialog;
            // Title text is 18sp, and the content and buttons are 16sp.
            materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            // NORMAL is passed together with the sans-serif face, so the family and the non-bold
            // style are set in one call.
            materialDialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            TextView contentView = materialDialog.getContentView();
            // The content view may be null, for example for a dialog without content text.
            if (contentView != null) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            // The buttons get only a size change. Their typeface is left as the dialog set it.
            View positiveView = materialDialog.getActionButton(DialogAction.POSITIVE);
            // getActionButton returns a View, so the size is set only when it is a TextView.
            if ((positiveView instanceof TextView)) {
                ((TextView) positiveView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            }
            // The negative button, which this screen uses to confirm switching city, gets the same
            // size as the positive one. A neutral button is not touched.
            View negativeView = materialDialog.getActionButton(DialogAction.NEGATIVE);
            if ((negativeView instanceof TextView)) {
                ((TextView) negativeView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            }
        }
    }
}
