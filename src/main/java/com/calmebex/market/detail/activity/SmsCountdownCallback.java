/*
 * Keeps the SMS code button in step with a CountdownTimer: disabled and showing the remaining
 * count while ticking, and re-enabled with its request text on stop or finish. One Track object is
 * reused and sent when the count reaches 45.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CountdownTimer;

class SmsCountdownCallback implements CountdownTimer.Callback {

    final OperatorConfirmPhoneActivity activity;
    final Track track;

    SmsCountdownCallback(OperatorConfirmPhoneActivity activity, Track track) {
        this.activity = activity;
        this.track = track;
    }

    @Override
    public void onTick(int remains) {
        activity.receiveCodeView.setEnabled(false);
        // With remains 30, the label is 30 followed by the text_bt_refresh_auth_code string.
        String tip = String.format("%d%s", remains, activity.getResources().getString(R.string.text_bt_refresh_auth_code));
        activity.receiveCodeView.setText(tip);
        activity.receiveCodeView.setTextColor(activity.getResources().getColor(R.color.text_click_black_gray));
        // Sends only on a tick of exactly 45, so a countdown started below 45 never tracks; the
        // same track is changed in place each time.
        if (remains == 45) {
            track.setPage_id("103")
                    .setPage_col("3048")
                    .setTrack_type("2")
                    .setCol_pos_content(activity.phoneEdit.getText().toString().trim());
            TrackUtils.onTrack(track);
        }
    }

    @Override
    public void onStop() {
        // onStop and onFinish restore the same state, so an early stop and a natural end look
        // alike.
        activity.receiveCodeView.setEnabled(true);
        activity.receiveCodeView.setText(R.string.opt_apply_sms);
        activity.receiveCodeView.setTextColor(activity.getResources().getColor(R.color.red_db384));
    }

    @Override
    public void onFinish() {
        activity.receiveCodeView.setEnabled(true);
        activity.receiveCodeView.setText(R.string.opt_apply_sms);
        activity.receiveCodeView.setTextColor(activity.getResources().getColor(R.color.red_db384));
    }
}
