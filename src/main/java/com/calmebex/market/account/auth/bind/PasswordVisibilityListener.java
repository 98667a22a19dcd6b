/*
 * Switches BindRegisterFragment's password field between visible text and masked password input
 * whenever the toggle reports a change, writing the fragment's package-private passwordEdit
 * directly.
 */
package com.calmebex.market.account.auth.bind;

import android.text.InputType;

import com.togglebar.ToggleButton;

class PasswordVisibilityListener implements ToggleButton.OnToggleChanged {

    final BindRegisterFragment fragment;

    PasswordVisibilityListener(BindRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onToggle(boolean toggleOn) {
        if (toggleOn) {
            fragment.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fragment.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
