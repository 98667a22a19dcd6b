/*
 * Restyles a material dialog each time it is shown. The title gets 18 sp plain sans-serif, and the
 * message and positive button get 16 sp. A list set as the custom view gets a transparent
 * background, 15 dp side margins and a drawable divider. The activity supplies the dp conversion
 * and the resources.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

class DialogStyleListener implements DialogInterface.OnShowListener {
    final SubmitOrderActivity activity;

    DialogStyleListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface iface) {
        // Any other dialog type passed in is left untouched.
        if (iface instanceof MaterialDialog) {
            MaterialDialog dialog = (MaterialDialog) iface;
            dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            dialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            // Only the message view is null-checked, so a dialog without a message still gets the
            // rest of the styling. The title view is assumed to exist.
            if (dialog.getContentView() != null) {
                dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                dialog.getContentView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            View view = dialog.getActionButton(DialogAction.POSITIVE);
            // The button size is applied only when the action view is a TextView.
            if (view instanceof TextView) {
                TextView btnPositive = (TextView) view;
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }

            ListView listView = dialog.getCustomView() instanceof ListView ? (ListView) dialog.getCustomView() : null;
            if (listView != null) {
                listView.setBackgroundResource(android.R.color.transparent);
                // The cast assumes the list's parent is a FrameLayout; any other parent layout
                // throws ClassCastException here.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();
                lp.leftMargin = activity.dpToPx(15.0f);
                lp.rightMargin = activity.dpToPx(15.0f);
                listView.setLayoutParams(lp);
                listView.setDivider(activity.getResources().getDrawable(R.drawable.error_list_divider));
                // Divider height is in pixels, so the line is one pixel thick at any screen
                // density.
                listView.setDividerHeight(1);
                // No divider is drawn next to header or footer views, only between ordinary rows.
                listView.setHeaderDividersEnabled(false);
                listView.setFooterDividersEnabled(false);
            }
        }
    }
}
