/*
 * Handles the go-seckill button: it closes the alarm dialog and opens the merchandise detail page
 * for the smSeq the dialog was launched with.
 */
package com.calmebex.market.common.secKill.activity;

import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;

class AlarmSecKillClickListener implements View.OnClickListener {
    final SecKillAlarmActivity alarmActivity;

    AlarmSecKillClickListener(SecKillAlarmActivity alarmActivity) {
        this.alarmActivity = alarmActivity;
    }

    @Override
    public void onClick(View v) {
        alarmActivity.finish();
        MerDetailActivity.launch(alarmActivity, alarmActivity.smSeq);
    }
}
