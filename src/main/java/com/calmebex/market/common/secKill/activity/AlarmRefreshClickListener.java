/*
 * Handles the alarm dialog's refresh button by closing the dialog and then opening either the
 * seckill web page or the main screen. Both targets get the extra refresh=1.
 */
package com.calmebex.market.common.secKill.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.SecKillAlarms;
import com.calmebex.market.utils.Utils;

class AlarmRefreshClickListener implements View.OnClickListener {
final SecKillAlarmActivity alarmActivity;

  AlarmRefreshClickListener(SecKillAlarmActivity alarmActivity) {
    this.alarmActivity = alarmActivity;
  }

  @Override
  public void onClick(View v) {
    // finish() only schedules the close, so the activity can still serve as the Context for the
    // intent built below.
    alarmActivity.finish();

    Intent intent;
    // Type 2 reopens the seckill web page, whose address is the base seckill URL plus a query
    // built from act_seq. Every other type goes back to MainActivity.
    if (alarmActivity.alarmType == 2) {
        intent = new Intent(alarmActivity, AppWebActivity.class);
        intent.putExtra("content", Utils.getSeckillUrl() +
                SecKillAlarms.buildSecKillQuery(alarmActivity, alarmActivity.act_seq));
        intent.putExtra("isSeckill", true);
        // CLEAR_TOP makes an AppWebActivity already in the task come to the front with the
        // activities above it cleared, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    } else {
        intent = new Intent(alarmActivity, MainActivity.class);
    }

    intent.putExtra("refresh", 1);
    alarmActivity.startActivity(intent);
  }
}
