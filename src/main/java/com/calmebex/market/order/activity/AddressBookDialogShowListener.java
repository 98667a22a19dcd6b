/*
 * Restyles a MaterialDialog each time it appears. The title becomes 18 sp sans-serif normal, the
 * message 16 sp sans-serif normal, and the positive and negative buttons 16 sp. Dialogs of any
 * other type pass through untouched.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class AddressBookDialogShowListener implements DialogInterface.OnShowListener {
    final AddressBookActivity activity;

    AddressBookDialogShowListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        //更改样式
        if (dialog instanceof MaterialDialog) {
            MaterialDialog d = ((MaterialDialog) dialog);
            // COMPLEX_UNIT_SP sizes follow the user's font-scale setting.
            d.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            d.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            // 更改其它东西有需求加在这里
            TextView content = d.getContentView();
            // The content view may be null, so the message is styled only when it exists.
            if (content != null) {
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                content.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }

            View positive = d.getActionButton(DialogAction.POSITIVE);
            // Action buttons are resized only when they are TextViews; any other view keeps its
            // default look.
            if (positive instanceof TextView) {
                ((TextView) positive).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            View negative = d.getActionButton(DialogAction.NEGATIVE);
            if (negative instanceof TextView) {
                ((TextView) negative).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }
}
