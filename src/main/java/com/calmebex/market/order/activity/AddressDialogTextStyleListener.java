/*
 * Applies the address-book dialog text style when a MaterialDialog is shown: an 18 sp sans-serif
 * normal title, a 16 sp sans-serif normal message, and 16 sp positive and negative buttons. Any
 * other dialog type is left as it is.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class AddressDialogTextStyleListener implements DialogInterface.OnShowListener {
    final AddressBookActivity activity;

    AddressDialogTextStyleListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        //更改样式
        if (dialog instanceof MaterialDialog) {
            MaterialDialog d = ((MaterialDialog) dialog);
            // Sizes are given in sp so that they scale with the user's font setting.
            d.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            d.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            // 更改其它东西有需求加在这里
            TextView content = d.getContentView();
            // The message view can be absent, so it is only styled when it is not null.
            if (content != null) {
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                content.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            View positive = d.getActionButton(DialogAction.POSITIVE);
            // Each action button is resized only if it is a TextView; this check keeps the cast
            // from failing on other view types.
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
