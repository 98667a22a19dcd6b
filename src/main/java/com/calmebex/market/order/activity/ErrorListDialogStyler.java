/*
 * Restyles a shown material dialog that holds an error list. The title gets 18 sp plain sans-serif
 * and the positive button 16 sp. A list custom view gets a transparent background, 15 dp side
 * margins and a one-pixel drawable divider. Unlike DialogStyleListener, it leaves the message text
 * as the dialog set it.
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

class ErrorListDialogStyler implements DialogInterface.OnShowListener {
    final SubmitOrderActivity activity;

    ErrorListDialogStyler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface iface) {
        if (iface instanceof MaterialDialog) {
            MaterialDialog dialog = (MaterialDialog) iface;
            dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            dialog.getTitleView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            View view = dialog.getActionButton(DialogAction.POSITIVE);
            // The size is set only when the positive action view is a TextView.
            if (view instanceof TextView) {
                TextView btnPositive = (TextView) view;
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }

            ListView listView = dialog.getCustomView() instanceof ListView ? (ListView) dialog.getCustomView() : null;
            if (listView != null) {
                listView.setBackgroundResource(android.R.color.transparent);
                // The cast assumes the list sits directly in a FrameLayout; another parent type
                // throws ClassCastException.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();
                lp.leftMargin = activity.dpToPx(15.0f);
                lp.rightMargin = activity.dpToPx(15.0f);
                listView.setLayoutParams(lp);
                listView.setDivider(activity.getResources().getDrawable(R.drawable.error_list_divider));
                listView.setDividerHeight(1);
                // Dividers next to header and footer views are turned off, so lines appear only
                // between rows.
                listView.setHeaderDividersEnabled(false);
                listView.setFooterDividersEnabled(false);
            }
        }
    }
}
