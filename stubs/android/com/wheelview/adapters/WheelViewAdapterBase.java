// Stand-in for the wheel picker library (com.wheelview, not served by a registry): a text adapter
// whose subclasses give the item count and each item's text.
package com.wheelview.adapters;

import android.content.Context;

public abstract class WheelViewAdapterBase {

    protected final Context context;
    private int textColor = 0xFF333333;
    private int textSizeSp = 16;

    protected WheelViewAdapterBase(Context context) {
        this.context = context;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(int sp) {
        textSizeSp = sp;
    }

    public int getTextSize() {
        return textSizeSp;
    }

    public abstract int getCount();

    protected abstract CharSequence getItemText(int index);

    public CharSequence getText(int index) {
        return index >= 0 && index < getCount() ? getItemText(index) : "";
    }
}
