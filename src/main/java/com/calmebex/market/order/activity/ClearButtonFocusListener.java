/*
 * Ties the VVIP password dialog's clear icon to the password field's focus. The icon is visible
 * while the field is focused and GONE, taking no space, once focus leaves.
 */
package com.calmebex.market.order.activity;

import android.view.View;
import android.widget.ImageView;

class ClearButtonFocusListener implements View.OnFocusChangeListener {
    final VvipPasswordDialogShowListener owner;
    final ImageView clearView;

    ClearButtonFocusListener(VvipPasswordDialogShowListener owner, ImageView clearView) {
        this.owner = owner;
        this.clearView = clearView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clearView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
