/*
 * Drives the auth-code button of SetPayPasswordActivity from a countdown timer. Each tick disables
 * the button and shows the seconds left. Finishing or stopping the timer re-enables it and
 * restores the get-code label and the red text color.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.utils.CountdownTimer;

class AuthCodeCountdownCallback implements CountdownTimer.Callback {
    final SetPayPasswordActivity activity;

    AuthCodeCountdownCallback(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.authCodeButton.setEnabled(true);
        activity.authCodeButton.setText(R.string.get_auth_str);
        activity.authCodeButton.setTextColor(activity.getResources().getColor(R.color.red_db384));
    }

    @Override
    public void onTick(int leftSeconds) {
        activity.authCodeButton.setEnabled(false);
        // With leftSeconds 42, the label becomes 42 followed directly by the refresh text
        // resource, with no space between them.
        activity.authCodeButton.setText(String.format("%d%s", new Object[] {Integer.valueOf(leftSeconds), activity.getResources().getString(R.string.text_bt_refresh_auth_code)}));
        activity.authCodeButton.setTextColor(activity.getResources().getColor(R.color.text_click_black_gray));
    }

    @Override
    public void onStop() {
        activity.authCodeButton.setEnabled(true);
        activity.authCodeButton.setText(R.string.get_auth_str);
        activity.authCodeButton.setTextColor(activity.getResources().getColor(R.color.red_db384));
    }
}
