package com.calmebex.market.order.activity;

import com.togglebar.ToggleButton;

/**
 * Toggles the pay-password field between visible (144, the visible-password variation) and masked
 * (129, text password) input.
 */
class SetPayPwdVisibilityToggleListener implements ToggleButton.OnToggleChanged {
    final SetPayPasswordActivity activity;

    SetPayPwdVisibilityToggleListener(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            activity.payPasswordInput.setInputType(144);
            return;
        }
        activity.payPasswordInput.setInputType(129);
    }
}
