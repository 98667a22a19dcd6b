/*
 * Shows a dialog that lists the warranty choices of the goods given at construction. Each choice
 * that has content becomes one line: its title, a colon, the description and the formatted price.
 * The lines are joined with newlines, and the last one is trimmed.
 */
package com.calmebex.market.detail.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.WarrantyItem;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/** The warranty service tip: lists the warranty choices of the goods with their prices. */
class WarrantyClickListener implements View.OnClickListener {
    final SpecificationActivity activity;
    /**
     * Captured once, so the dialog reflects this object's warranty list at the time of the click.
     */
    final Merchandise merchandise;

    WarrantyClickListener(SpecificationActivity activity, Merchandise merchandise) {
        this.activity = activity;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        StringBuilder text = new StringBuilder();
        // The list is grouped; the groups are flattened in order into one text.
        ArrayList<ArrayList<WarrantyItem>> groups = merchandise.getWarrantyItemList();
        // A null list gives a dialog with empty content.
        if (groups != null) {
            for (ArrayList<WarrantyItem> group : groups) {
                for (WarrantyItem item : group) {
                    // Items with no content add no line, not even their title.
                    if (item.getContent() == null) continue;
                    text.append(item.getTitle()).append(": ").append(item.getContent().getDesc()).append(' ')
                            .append(Utils.formatPrice(item.getContent().getPrice(), true, true)).append('\n');
                }
            }
        }
        // A new dialog is built on each tap; trim drops the final newline and any edge spaces.
        new MaterialDialog.Builder(activity)
                .content(text.toString().trim())
                .positiveText("知道了")
                .positiveColorRes(R.color.color_blue_009688)
                .show();
    }
}
