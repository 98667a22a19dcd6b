/*
 * One tick of the verification-code countdown in ChangePayWordActivity, reposted through the
 * activity's handler every 1000 ms while countdown stays above 1.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.R;

class AuthCodeCountdown implements Runnable {
    final ChangePayWordActivity activity;

    AuthCodeCountdown(ChangePayWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At 1 or below the label reverts and stopCountdown() ends the cycle; from 3 the button
        // reads 2, then 1, then the original text.
        if (activity.countdown <= 1) {
            activity.getAuthCode.setText(activity.getString(R.string.get_auth_str));
            activity.stopCountdown();
        } else {
            activity.countdown--;
            activity.getAuthCode.setText(String.format(activity.getString(R.string.account_change_pass_ver_text), activity.countdown));
            activity.handler.postDelayed(this, 1000);
        }
    }
}
