/*
 * Drives the retrieve-auth-code button of the forgot-password screen from a CountdownTimer. Each
 * tick disables the button and shows the remaining seconds, and finishing or stopping re-enables
 * it with its get_authcode label.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.R;
import com.calmebex.market.utils.CountdownTimer;

class AuthCodeCountdownCallback implements CountdownTimer.Callback {
    final ForgetPwdAuthCodeActivity forgetPwdActivity;

    AuthCodeCountdownCallback(ForgetPwdAuthCodeActivity activity) {
        forgetPwdActivity = activity;
    }

    @Override
    public void onFinish() {
        forgetPwdActivity.retrieveAuthCodeView.setText(R.string.get_authcode);
        forgetPwdActivity.retrieveAuthCodeView.setEnabled(true);
    }

    @Override
    public void onTick(int second) {
        forgetPwdActivity.retrieveAuthCodeView.setEnabled(false);
        // Seconds come first, then the label text, e.g. a tick of 45 shows 45 followed by the
        // retrieve_authcode_label string.
        String countText = String.format("%d%s", second, forgetPwdActivity.getResources().getString(R.string.retrieve_authcode_label));
        forgetPwdActivity.retrieveAuthCodeView.setText(countText);
    }

    @Override
    public void onStop() {
        forgetPwdActivity.retrieveAuthCodeView.setEnabled(true);
        forgetPwdActivity.retrieveAuthCodeView.setText(R.string.get_authcode);
    }
}
