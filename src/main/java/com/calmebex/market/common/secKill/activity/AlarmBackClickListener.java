/*
 * Forwards each click on the alarm dialog's cancel button to the back() method of the
 * SecKillAlarmActivity it was built with.
 */
package com.calmebex.market.common.secKill.activity;

import android.view.View;

class AlarmBackClickListener implements View.OnClickListener {
    final SecKillAlarmActivity alarmActivity;

    AlarmBackClickListener(SecKillAlarmActivity alarmActivity) {
        this.alarmActivity = alarmActivity;
    }

    @Override
    public void onClick(View v) {
        alarmActivity.back();
    }
}
