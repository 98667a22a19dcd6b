/*
 * Drives BindRegisterFragment's resend-code button from a CountdownTimer by reading that
 * fragment's package-visible view and context. Each tick disables the button and shows the
 * remaining seconds followed by a suffix label in gray. Both finishing and stopping re-enable it,
 * restoring the resend label and red color.
 */
package com.calmebex.market.account.auth.bind;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.utils.CountdownTimer;

class CountdownCallback implements CountdownTimer.Callback {

    final BindRegisterFragment fragment;

    CountdownCallback(BindRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onFinish() {
        fragment.retrieveAuthCodeView.setEnabled(true);
        fragment.retrieveAuthCodeView.setText(R.string.retrieve_authcode);
        fragment.retrieveAuthCodeView
            .setTextColor(ResourceUtils.getInstance().getResources(fragment.mContext).getColor(R.color.red_db384));
    }

    @Override public void onTick(int seconds) {
        fragment.retrieveAuthCodeView.setEnabled(false);
        // For seconds = 42 the label is "42" followed directly by the text_bt_refresh_auth_code
        // string, with no separator added.
        String label = String.format("%d%s", seconds,
            ResourceUtils.getInstance().getString(fragment.mContext, R.string.text_bt_refresh_auth_code));
        fragment.retrieveAuthCodeView.setText(label);
        fragment.retrieveAuthCodeView.setTextColor(ResourceUtils.getInstance().getResources(fragment.mContext)
            .getColor(R.color.text_click_black_gray));
    }

    /**
     * Matches onFinish, so stopping the timer early leaves the button usable exactly as a
     * completed countdown does.
     */
    @Override public void onStop() {
        fragment.retrieveAuthCodeView.setEnabled(true);
        fragment.retrieveAuthCodeView.setText(R.string.retrieve_authcode);
        fragment.retrieveAuthCodeView
            .setTextColor(ResourceUtils.getInstance().getResources(fragment.mContext).getColor(R.color.red_db384));
    }
}
