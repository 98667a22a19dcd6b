/*
 * Runs as a started, unbound foreground service whose notification carries the app name, says an
 * image is being selected, and opens MainActivity when tapped. Callers use the static start() and
 * stop() helpers, which address it through the application context, and onCreate posts the
 * notification through startForeground.
 */
package com.calmebex.market.common.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.home.activity.MainActivity;

public class SelectImageService extends Service {

    private static final int NOTIFICATION_ID = 0x1982;

    /**
     * startService on a service that is already running does not call onCreate again, so repeated
     * start() calls post a single notification.
     */
    public static void start() {
        Intent intent = new Intent(FNApplication.getContext(), SelectImageService.class);
        FNApplication.getContext().startService(intent);
    }

    public static void stop() {
        Intent intent = new Intent(FNApplication.getContext(), SelectImageService.class);
        FNApplication.getContext().stopService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means callers of bindService get no interface, so only start() and stop()
        // control the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String ticker = ResourceUtils.getInstance().getString(FNApplication.getContext(), R.string.app_name);
        Notification notification = new Notification(R.mipmap.app_logo, ticker, System.currentTimeMillis());
        notification.setLatestEventInfo(this, ticker, "正在选择图片...", PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0));
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
