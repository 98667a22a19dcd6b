/*
 * Switches the password field of PwdSettingActivity between shown and masked input as the toggle
 * changes.
 */
package com.calmebex.market.order.activity;

import android.text.InputType;
import com.togglebar.ToggleButton;

class PwdVisibilityToggleListener implements ToggleButton.OnToggleChanged {
    final PwdSettingActivity activity;

    PwdVisibilityToggleListener(PwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            this.activity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            return;
        }
        // Masked mode combines the text class with the password variation, so typed characters are
        // hidden.
        this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
