/*
 * Reflects CountdownTimer state on LoginActivity's SMS-code button by switching its enabled state,
 * label, text colour and border drawable. onTick disables the button and shows the remaining count
 * in light grey on a grey border. onFinish and onStop both restore the enabled "get code" look in
 * the primary colour. Resources are read through ResourceUtils with the activity's mContext.
 */
package com.calmebex.market.account.auth.activity;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.utils.CountdownTimer;

class LoginCountdownListener implements CountdownTimer.Callback {

    final LoginActivity activity;

    LoginCountdownListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendSmsButton.setEnabled(true);
        activity.sendSmsButton.setText(R.string.login_get_code);
        activity.sendSmsButton.setTextColor(ResourceUtils.getInstance().getResources(activity.mContext).getColor(R.color.app_color_primary));
        activity.sendSmsButton.setBackgroundResource(R.drawable.shape_button_main_color_border);
    }

    @Override
    public void onTick(final int count) {
        activity.sendSmsButton.setEnabled(false);
        // Example: count 30 yields "30" directly followed by the refresh-text string.
        String text = String.format("%d%s", count, ResourceUtils.getInstance().getString(activity.mContext, R.string.text_bt_refresh_auth_code));
        activity.sendSmsButton.setText(text);
        activity.sendSmsButton.setTextColor(ResourceUtils.getInstance().getResources(activity.mContext).getColor(R.color.color_light_grey));
        activity.sendSmsButton.setBackgroundResource(R.drawable.shape_button_light_grey_border);
    }

    @Override
    public void onStop() {
        // Identical to onFinish, so stopping the timer early gives the same button state as
        // letting it run out.
        activity.sendSmsButton.setEnabled(true);
        activity.sendSmsButton.setText(R.string.login_get_code);
        activity.sendSmsButton.setTextColor(ResourceUtils.getInstance().getResources(activity.mContext).getColor(R.color.app_color_primary));
        activity.sendSmsButton.setBackgroundResource(R.drawable.shape_button_main_color_border);
    }
}
