/*
 * Drives AuthCodeActivity's retrieve button from CountdownTimer events. While the timer ticks, the
 * button is disabled, grey, and shows the count. When the timer finishes or is stopped, the button
 * is re-enabled with its retrieve label and red text.
 */
package com.calmebex.market.account.auth.activity;

import com.calmebex.market.R;
import com.calmebex.market.utils.CountdownTimer;

class AuthCodeCountdownListener implements CountdownTimer.Callback {

    final AuthCodeActivity activity;

    AuthCodeCountdownListener(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.retrieveButton.setEnabled(true);
        activity.retrieveButton.setText(R.string.retrieve_authcode);
        activity.retrieveButton.setTextColor(activity.getResources().getColor(R.color.red_db384));
    }

    @Override
    public void onTick(int count) {
        activity.retrieveButton.setEnabled(false);
        // Example: a count of 59 gives "59" followed directly by the refresh-text string, with no
        // space between.
        String text = String.format("%d%s", count, activity.getResources().getString(R.string.text_bt_refresh_auth_code));
        activity.retrieveButton.setText(text);
        activity.retrieveButton.setTextColor(activity.getResources().getColor(R.color.text_click_black_gray));
    }

    @Override
    public void onStop() {
        // Same three steps as onFinish, so an early stop leaves the button exactly as a finished
        // countdown would.
        activity.retrieveButton.setEnabled(true);
        activity.retrieveButton.setText(R.string.retrieve_authcode);
        activity.retrieveButton.setTextColor(activity.getResources().getColor(R.color.red_db384));
    }

}
