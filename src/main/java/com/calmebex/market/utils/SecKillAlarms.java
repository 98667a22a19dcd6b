/*
 * Schedules and cancels alarm-manager reminders for flash-sale activities stored in
 * SecKillAlarmStore, and builds the flash-sale page query. Scheduling loads every stored alarm for
 * an activity, takes the first as the representative for time, message and extras, and fires a
 * broadcast PendingIntent at SecKillAlarmReceiver. The PendingIntent request code is derived from
 * the alarm time, so cancelling must rebuild a receiver intent from the same millis to match it.
 * Both scheduling and cancelling show a toast.
 */
package com.calmebex.market.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.receiver.SecKillAlarmReceiver;
import com.calmebex.market.storage.SecKillAlarmStore;
import com.calmebex.market.storage.bean.TBSecKillAlarm;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

/**
 * 秒杀定时提醒处理类
 */
public class SecKillAlarms {

    private static final String XIAOMI_MANUFACTURER = "Xiaomi";
    /**
     * 300000 ms is five minutes.
     */
    private static final long ALARM_ADVANCE_MILLIS = 300000L;  //提前的毫秒数

    //--------------------------------------------------------------------------------

    /** 获取请求码 */
    public static int requestCodeFromMillis(long millis) {
        // Drops the first two digits and the last three (the milliseconds) so the code fits in an
        // int. For example, 1712345678901 gives substring(2, 10) = "12345678". Times within the
        // same second share a code.
        String code = Long.valueOf(millis).toString();
        return Integer.parseInt(code.substring(2, code.length() - 3));
    }

    /** 设置Alarm */
    public static void scheduleSecKillAlarm(Context context, String actSeq) {

        if (context == null) {
            context = FNApplication.getContext();
        }

        // Nothing is scheduled and no toast is shown when the activity has no stored alarms.
        List<TBSecKillAlarm> items = SecKillAlarmStore.getInstance().queryByActSeq(actSeq);
        if (items != null && items.size() > 0) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            TBSecKillAlarm alarm = items.get(0);  //代表
            long alarmMillis = items.get(0).getAlarm_millis();

            int countdown;  //本次提前的时间
            if (XIAOMI_MANUFACTURER.equalsIgnoreCase(Build.MANUFACTURER)) {
                // On Xiaomi devices the countdown is (minute + 1) % 5, with 0 mapped to 5, so it
                // ranges from 1 to 5. Minute 23 gives 4, and minute 24 gives 25 % 5 = 0, which
                // becomes 5. Other devices always use 1.
                countdown = (Integer.parseInt(new SimpleDateFormat("mm").format(alarmMillis)) + 1) % 5;
                if (countdown == 0) {
                    countdown = 5;
                }
            } else {
                countdown = 1;
            }

            //提醒消息
            Intent intent = new Intent(context, SecKillAlarmReceiver.class);
            if (items.size() == 1) {
                intent.putExtra("EXTRA_ALARM_MSG", "您喜爱的[" + alarm.getSm_name() + "]还有" + countdown + "分钟就要开始抢购啦，快去秒杀吧！");
            } else {
                intent.putExtra("EXTRA_ALARM_MSG", "您喜爱的[" + alarm.getSm_name() + "]等" + items.size() + "个商品还有" + countdown + "分钟就要开始抢购啦，快去秒杀吧！");
            }

            //其他参数
            intent.putExtra("EXTRA_ALARM_CITY_CODE", alarm.getCityCode());
            intent.putExtra("EXTRA_ALARM_CITY_NAME", alarm.getCityName());
            intent.putExtra("EXTRA_ALARM_ACT_SEQ", alarm.getAct_seq());
            intent.putExtra("EXTRA_ALARM_SM_SEQ", alarm.getSm_seq());

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code. A second schedule for the same second therefore overwrites the first
            // reminder's message.
            PendingIntent pi = PendingIntent.getBroadcast(context, SecKillAlarms.requestCodeFromMillis(alarmMillis), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            //是否是小米的手机
            String alarmSetMsg;
            if (XIAOMI_MANUFACTURER.equalsIgnoreCase(Build.MANUFACTURER)) {
                // Xiaomi devices fire ALARM_ADVANCE_MILLIS before the stored time, while other
                // devices fire at the stored time itself.
                am.set(AlarmManager.RTC_WAKEUP, alarmMillis - ALARM_ADVANCE_MILLIS, pi);
                alarmSetMsg = String.format(context.getString(R.string.sec_kill_alarm_set_msg), countdown);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, alarmMillis, pi);
                alarmSetMsg = String.format(context.getString(R.string.sec_kill_alarm_set_msg), "1");
            }
            Toast.makeText(context, alarmSetMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 取消Alarm */
    public static void cancelSecKillAlarm(Context context, TBSecKillAlarm alarm) {

        if (context == null) {
            context = FNApplication.getContext();
        }

        if (alarm != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long alarmMillis = alarm.getAlarm_millis();

            Intent intent = new Intent(context, SecKillAlarmReceiver.class);
            // Intent matching ignores extras, so a bare receiver intent with the same request code
            // finds the PendingIntent that scheduling created.
            PendingIntent pi = PendingIntent.getBroadcast(context, requestCodeFromMillis(alarmMillis), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pi);
        }
        // The cancel toast is shown even when alarm is null.
        Toast.makeText(context, R.string.sec_kill_alarm_cancel_msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取同在一次活动内的所有商品的SmSeq
     */
    public static Vector<String> getSmSeqs(Context context, String actSeq) {

        // Removes duplicates while keeping first-seen order, and returns an empty vector when the
        // store has nothing.
        Vector<String> result = new Vector<String>();
        List<TBSecKillAlarm> items = SecKillAlarmStore.getInstance().queryByActSeq(actSeq);
        if (items != null) {
            for (TBSecKillAlarm temp : items) {
                if (!(result.contains(temp.getSm_seq()))) {
                    result.add(temp.getSm_seq());
                }
            }
        }
        return result;
    }

    /** 获取全部不同的ActSeq */
    public static Vector<String> getDistinctActSeqs(Context context) {

        List<TBSecKillAlarm> items = SecKillAlarmStore.getInstance().queryAll();
        // Returns null, not an empty vector, when the store query returns null.
        Vector<String> result = null;
        if (items != null) {

            result = new Vector<String>();
            for (TBSecKillAlarm temp : items) {
                if (!(result.contains(temp.getAct_seq()))) {
                    result.add(temp.getAct_seq());
                }
            }
        }
        return result;
    }
    //--------------------------------------------------------------------------------

    public static String buildSecKillQuery(Context context, String actSeq) {

        // act_seq is added only when non-empty, and the city values are appended raw.
        StringBuffer sb = new StringBuffer();
        sb.append("?th5_siteid=");
        sb.append(FNApplication.getInstance().getAccount().cityCode);
        sb.append("&th5_sitename=");
        sb.append(FNApplication.getInstance().getAccount().cityName);

        if (!StringFormatUtils.isEmpty(actSeq)) {
            sb.append("&act_seq=");
            sb.append(actSeq);
        }

        return sb.toString();
    }
}
