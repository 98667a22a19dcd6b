package com.calmebex.market.order.activity;

import com.togglebar.ToggleButton;

/**
 * Switches the password field between showing and masking its characters.
 */
class PwdVisibilityToggleListener implements ToggleButton.OnToggleChanged {
    final PwdSettingActivity activity;

    PwdVisibilityToggleListener(PwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        // 144 is the platform's visible-password variation. 129 is TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD, which masks the input.
        if (on) {
            this.activity.passwordInput.setInputType(144);
            return;
        }
        this.activity.passwordInput.setInputType(129);
    }
}
