/*
 * Restyles a MaterialDialog each time it is shown. It sets sp text sizes on the title, content and
 * both action buttons, and a plain sans-serif face on the title and content. It must be registered
 * as the dialog's show listener. Because the sizes are applied again on every show, a dialog shown
 * a second time keeps them.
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
 * Restyles a MaterialDialog when it is shown. Title is 18sp, and content and both buttons are
 * 16sp.
 */
class SubmitOrderDialogTextSizeListener implements DialogInterface.OnShowListener {
    final SubmitOrderActivity activity;

    SubmitOrderDialogTextSizeListener(final SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface iface) {
        // Any other DialogInterface is left untouched.
        if (iface instanceof MaterialDialog) {
            final MaterialDialog dialog = (MaterialDialog) iface;
            // COMPLEX_UNIT_SP makes the size follow the user's font scale, so 18 means 18sp rather
            // than 18 pixels.
            dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            dialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            // Content is optional. A dialog without a content view keeps only the title and button
            // changes.
            TextView tv = dialog.getContentView();
            if (tv != null) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            View view = dialog.getActionButton(DialogAction.POSITIVE);
            // A button that is missing or not a TextView is skipped.
            if (view instanceof TextView) {
                // Buttons get only the size change. Their typeface stays as the dialog set it.
                TextView btnPositive = (TextView) view;
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }
            view = dialog.getActionButton(DialogAction.NEGATIVE);
            if (view instanceof TextView) {
                TextView btnPositive = (TextView) view;
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }
        }
    }
}
