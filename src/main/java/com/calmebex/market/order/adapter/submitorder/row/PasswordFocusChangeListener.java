/*
 * Shows the password dialog's clear icon only while the password field has focus, and hides it
 * with GONE so it takes no space once focus leaves.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;
import android.widget.ImageView;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    PasswordFocusChangeListener(PasswordDialogShowListener parent, ImageView clearImage) {
        super();
        this.parent = parent;
        this.clearImage = clearImage;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clearImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    private final PasswordDialogShowListener parent;
    private final ImageView clearImage;
}
