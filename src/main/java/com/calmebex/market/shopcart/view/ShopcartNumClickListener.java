/*
 * Handles a click on the shopcart number control: it shows the edit field's cursor when that field
 * already has focus, then passes control.num to onNumChangeListener if one is set.
 */
package com.calmebex.market.shopcart.view;

import android.view.View;

class ShopcartNumClickListener implements View.OnClickListener {
    final ShopcartNumControl control;

    ShopcartNumClickListener(ShopcartNumControl shopcartNumControl) {
        this.control = shopcartNumControl;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.control.numEdit.isFocused()) {
            this.control.numEdit.setCursorVisible(true);
        }
        // A null listener is allowed; the click then only affects the cursor.
        if (this.control.onNumChangeListener != null) {
            this.control.onNumChangeListener.onNumChange(this.control.num);
        }
    }
}
