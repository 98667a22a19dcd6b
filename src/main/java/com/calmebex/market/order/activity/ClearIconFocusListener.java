/*
 * Shows the clear-text icon while the card number field has focus, and hides it as GONE, so it
 * takes no space, at other times.
 */
package com.calmebex.market.order.activity;

import android.view.View;
import android.widget.ImageView;

class ClearIconFocusListener implements View.OnFocusChangeListener {
    final ImageView clearIcon;
    final CardDialogShowListener parent;

    ClearIconFocusListener(CardDialogShowListener parent, ImageView clearIcon) {
        this.parent = parent;
        this.clearIcon = clearIcon;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clearIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
