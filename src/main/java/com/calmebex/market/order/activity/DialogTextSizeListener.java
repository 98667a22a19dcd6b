/*
 * An on-show hook that resizes text in a MaterialDialog. The title is set to 18sp, and the content
 * and both action buttons to 16sp. The title and content use the normal sans-serif face. It acts
 * only when onShow fires, so it has to be registered on the dialog before the dialog is shown.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogTextSizeListener implements DialogInterface.OnShowListener {
    
    private final ManageAddressBookActivity activity;
    
    DialogTextSizeListener(ManageAddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface di) {
        // Dialogs of any other type are left unchanged.
        if (di instanceof MaterialDialog) {
            MaterialDialog dialog = (MaterialDialog) di;
            dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            dialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            
            TextView contentView = dialog.getContentView();
            // The content view is null-checked and each button is type-checked before sizing,
            // because getActionButton returns a plain View. A missing or non-text view is skipped.
            if (contentView != null) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            View temp = dialog.getActionButton(DialogAction.POSITIVE);
            if (temp instanceof TextView) {
                ((TextView) temp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            temp = dialog.getActionButton(DialogAction.NEGATIVE);
            if (temp instanceof TextView) {
                ((TextView) temp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }
}
