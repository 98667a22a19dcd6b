/*
 * Handles a flash-sale alarm broadcast. It wakes the screen and switches the app to the alarm's
 * city. If the screen was already on, it plays the notification sound and opens
 * SecKillAlarmActivity; if it was off, it posts a status-bar notification that opens
 * AppWebActivity. Either way it then deletes the alarm's rows through the provider. All alarm data
 * arrives in EXTRA_ALARM_* intent extras.
 */
package com.calmebex.market.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.widget.Toast;

import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.provider.AlarmContract;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.common.secKill.activity.SecKillAlarmActivity;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.SecKillAlarmDao;
import com.calmebex.market.utils.TrackingUtils;
import com.rt.market.R;

/**
 * 秒杀闹钟定时器广播
 */
public class SecKillAlarmReceiver extends BroadcastReceiver {
    /**
     * A fixed id means each new alarm notification replaces the previous one instead of stacking.
     */
    private final static int NOTIFICATION_ID = 0x200;
    /**
     * Assigned only in the screen-off branch of onReceive.
     */
    private PendingIntent pendingIntent;
    private Notification notification;

    /**
     * 点亮屏幕
     */
    public static void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time. The lock is released
        // immediately, so nothing keeps the screen on afterwards.
        PowerManager.WakeLock wake = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        wake.acquire();
        wake.release();
    }

    /**
     * 自动切换城市
     */
    private void switchCity(Context context, String cityCode, String cityName){
        String prevCityCode = AppUtils.getCityCode(context);
        // If the alarm's city is already current, nothing is saved, no observer fires and no toast
        // appears.
        if (prevCityCode == null || !prevCityCode.equals(cityCode)) {
            AppUtils.saveCity(null, cityCode, cityName, false);
            CityManager.getInstance().setCityCode(cityCode);
            CityManager.getInstance().setCityName(cityName);
            //  更新城市
            CityManager.getInstance().notifyObservers();
            Toast.makeText(context,
                    String.format(context.getResources().getString(R.string.sec_kill_alarm_switch_city_tip), cityName, cityName),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 定时执行
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Read before wakeScreen, because after waking the screen would always report on and the
        // screen-off branch would never run.
        Boolean screenOn = pm.isScreenOn();
        // 点亮屏幕
        wakeScreen(context);

        // 切换城市
        switchCity(context, intent.getStringExtra("EXTRA_ALARM_CITY_CODE"), intent.getStringExtra("EXTRA_ALARM_CITY_NAME"));

        if(screenOn){
            // 铃声
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();

            // 屏幕亮着时直接启动提示页面
            Intent activityIntent = new Intent();
            activityIntent.setClass(context, SecKillAlarmActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("EXTRA_ALARM_TYPE", 1);
            // The alarm's message and act_seq are passed to the activity unchanged.
            activityIntent.putExtra("EXTRA_ALARM_MSG", intent.getStringExtra("EXTRA_ALARM_MSG"));
            activityIntent.putExtra("EXTRA_ALARM_ACT_SEQ", intent.getStringExtra("EXTRA_ALARM_ACT_SEQ"));
            context.startActivity(activityIntent);
        } else {
            // 系统服务通知栏 显示消息
            Intent activityIntent = new Intent();
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.setClass(context.getApplicationContext(), AppWebActivity.class);
            activityIntent.putExtra("isSeckill", true);

            // 添加url
            String url = SecKillAlarmDao.getAlarmContent(context, intent.getStringExtra("EXTRA_ALARM_ACT_SEQ"));
            activityIntent.putExtra("content", NumberFormatUtil.getBaseUrl() + url);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
            // request code, so tapping opens the latest alarm's page.
            pendingIntent = PendingIntent.getActivity(context, R.string.app_name, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = new Notification();
            notification.icon = R.drawable.push;
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.tickerText = "星河网秒杀";

            notification.setLatestEventInfo(context, "星河秒杀"
                    , intent.getStringExtra("EXTRA_ALARM_MSG"), pendingIntent);


            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling first clears any earlier alarm notification before this one is posted
            // under the same id.
            manager.cancel(NOTIFICATION_ID);
            manager.notify(NOTIFICATION_ID, notification);

            TrackingUtils.trackEvent(context, "2",
                    intent.getStringExtra("EXTRA_ALARM_MSG"));
        }

        // 清除闹钟信息
        String deleteSelection = "act_seq = ?";
        String[] deleteArgs = new String[]{String.valueOf(intent.getStringExtra("EXTRA_ALARM_ACT_SEQ"))};
        context.getContentResolver().delete(AlarmContract.CONTENT_URI, deleteSelection, deleteArgs);
    }
}
