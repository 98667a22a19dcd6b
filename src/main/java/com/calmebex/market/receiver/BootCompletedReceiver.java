package com.calmebex.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmebex.market.utils.SecKillAlarmDao;

import java.util.Vector;

/**
 * 系统启动广播
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 重启所有定时器
        Vector<String> alarmActSeqs = SecKillAlarmDao.getAlarmActSeqs(context);
        for (int i = 0; alarmActSeqs != null && i < alarmActSeqs.size(); i++){
        	SecKillAlarmDao.rescheduleAlarm(context, alarmActSeqs.get(i));
        }
	}
}
