/*
 * Builds shortcut filter buttons inside a single horizontal row. addToRow creates the row on first
 * use and attaches it to the container, and later views go into that same row. createItemView
 * makes equal-width 44 dp text buttons whose labels can be cut to maxEms characters with "...".
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.ItemHolder;
import com.calmebex.market.view.ExpandableFilterBase;

public class ShortcutFilterFactory extends ExpandableFilterBase {

    public ShortcutFilterFactory(Context context, LinearLayout parent, boolean isSortFilter, int factoryCode) {
        super(context, parent, isSortFilter, factoryCode);
    }

    public LinearLayout getShortcutLayout() {
        return currentRow;
    }

    @Override
    protected void addToRow(View view) {
        // The row is created and added to the container only once. This class never resets
        // currentRow, so all items share one row.
        if (null == currentRow) {
            currentRow = createRow();
            container.addView(currentRow);
        }
        currentRow.addView(view);
    }

    @Override
    protected View createItemView(final String reset, final String description,final Object tag, final android.view.View.OnClickListener listener) {
        // Width 0 with weight 1 makes every button take an equal share of the row's width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ItemHolder.dpToPx(44));
        lp.weight=1;
        TextView btn = new TextView(context);
        btn.setPadding(0, 0, 0, 0);
        // LinearLayout params: [weight:1,height:44dp,width:0dp]
        btn.setLayoutParams(lp);
        btn.setTag(tag);
        btn.setSingleLine();
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(context.getResources().getColor(R.color.color_black));
        // A null or empty description leaves the button without text.
        if (null != description && description.length() != 0) {
            if (ellipsizeEnabled) {
                btn.setText(ellipsize(description));
            } else {
                btn.setText(description);
            }
        }
        try {
            // The dimension is in pixels. Dividing by the scaled density gives the sp value that
            // setTextSize expects by default.
            btn.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.search_list_filter_size)/getScaledDensity());
        } catch (Exception e) {

        }
        // A null tag marks an empty slot, which gets a non-selector background.
        if (tag != null) {
            btn.setBackgroundResource(R.drawable.selector_bg_search_filter_shortcut);
        } else {
            btn.setBackgroundResource(R.drawable.bg_search_filter_shortcut_empty);
        }
        btn.setOnClickListener(new ShortcutButtonClickListener(this,listener));
        return btn;

    }

    @Override
    public String ellipsize(String description) {
        // Truncation runs only when a positive limit is set and the text is longer than it, so
        // truncateText always receives a non-empty string.
        if (maxEms > 0 && description != null && description.length() > maxEms) {
            return truncateText(description);
        }
        return description;
    }

    @Override
    protected String truncateText(String source) {

        // Drops one character at a time until the length is below maxEms, then appends "...". With
        // maxEms 4, "abcdefg" becomes "abc...".
        String result = source.substring(0, source.length() - 1);
        if (result.length() >= maxEms) {
            return truncateText(result);
        }
        return result + "...";
    }
}
