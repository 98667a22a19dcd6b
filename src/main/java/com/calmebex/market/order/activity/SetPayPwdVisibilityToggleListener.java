/*
 * Set on a ToggleButton of SetPayPasswordActivity. The on state picks the visible-password
 * variation, and the off state picks masked text.
 */
package com.calmebex.market.order.activity;

import android.text.InputType;
import com.togglebar.ToggleButton;

/**
 * Toggles the pay-password field between visible and masked input.
 */
class SetPayPwdVisibilityToggleListener implements ToggleButton.OnToggleChanged {
    final SetPayPasswordActivity activity;

    SetPayPwdVisibilityToggleListener(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            activity.payPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            return;
        }
        // Off restores the text class combined with the password variation, the same masked mode
        // that PwdSettingActivity's toggle uses.
        activity.payPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
