/*
 * After boot, re-registers one flash-sale alarm for each distinct act_seq stored by SecKillAlarms.
 */
package com.calmebex.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmebex.market.utils.SecKillAlarms;

import java.util.Vector;

/**
 * 系统启动广播
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 重启所有定时器
        Vector<String> alarmActSeqs = SecKillAlarms.getDistinctActSeqs(context);
        // A null result from getDistinctActSeqs ends the loop at once and schedules nothing.
        for (int i = 0; alarmActSeqs != null && i < alarmActSeqs.size(); i++){
        	SecKillAlarms.scheduleSecKillAlarm(context, alarmActSeqs.get(i));
        }
	}
}
