/*
 * Shows or masks the password field of ChangePayWordActivity as the toggle changes, by switching
 * its input type between the visible-password and password text variations.
 */
package com.calmebex.market.account.activity;

import android.text.InputType;

import com.togglebar.ToggleButton;

class ChangePayWordToggleListener implements ToggleButton.OnToggleChanged {
    final ChangePayWordActivity activity;

    ChangePayWordToggleListener(ChangePayWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {//开
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {//关
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
