/*
 * Shows a row of bullet characters, one per emoji page: setTotalCount builds the dots and
 * setCurrentItem colours them. New dots keep the default text colour, so setCurrentItem must be
 * called after every rebuild.
 */
package com.calmebex.moumou.main.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One dot per emoji page; the current page's dot is dark.
 */
public class MMEmojiIndicatorView extends LinearLayout {

    public MMEmojiIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public MMEmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Removes all old dots first, so a count of zero or less leaves the row empty.
     */
    public void setTotalCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u2022");
            dot.setPadding(6, 0, 6, 0);
            addView(dot);
        }
    }

    /**
     * Example: with three dots and index 1 the dots read light, dark, light; an index outside the
     * range leaves every dot light.
     */
    public void setCurrentItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.DKGRAY : Color.LTGRAY);
        }
    }
}
