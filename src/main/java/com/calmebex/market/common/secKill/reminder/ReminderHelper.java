package com.calmebex.market.common.secKill.reminder;

import com.calmebex.market.application.AccountManager;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.storage.SecKillAlarmStore;
import com.calmebex.market.storage.bean.TBSecKillAlarm;
import com.calmebex.market.utils.SecKillAlarms;

import java.util.List;

/**
 * Keeps the local alarms of the seckill reminders: a reminder that the server accepted is stored
 * with its start time (now plus the seconds left) and its alarm is set; a cancelled one is removed
 * with its alarm.
 */
public final class ReminderHelper {

    private ReminderHelper() {
    }

    public static void addReminder(SeckillMerchandise merchandise, int leftTime) {
        AccountManager account = FNApplication.getInstance().getAccount();
        TBSecKillAlarm alarm = new TBSecKillAlarm();
        alarm.setAct_seq(merchandise.getAct_seq());
        alarm.setSm_seq(merchandise.getSm_seq());
        alarm.setSm_name(merchandise.getSm_name());
        alarm.setSm_price(merchandise.getSm_price());
        alarm.setBegin_time(merchandise.getBeginDateTime());
        alarm.setAlarm_millis(System.currentTimeMillis() + leftTime * 1000L);
        alarm.setCityCode(account.cityCode);
        alarm.setCityName(account.cityName);
        SecKillAlarmStore.getInstance().save(alarm);
        SecKillAlarms.scheduleSecKillAlarm(null, merchandise.getAct_seq());
    }

    public static void removeReminder(String smSeq) {
        List<TBSecKillAlarm> alarms = SecKillAlarmStore.getInstance().queryBySmSeq(smSeq);
        if (alarms != null) {
            for (TBSecKillAlarm alarm : alarms) {
                SecKillAlarms.cancelSecKillAlarm(null, alarm);
            }
        }
        SecKillAlarmStore.getInstance().deleteBySmSeq(smSeq);
    }
}
