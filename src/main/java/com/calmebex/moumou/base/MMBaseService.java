/*
 * Base for the chat's services: onBind returns null, so no client can bind, and START_STICKY asks
 * Android to restart the service after it is killed.
 */
package com.calmebex.moumou.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The chat's started services: not bound, kept running until stopped.
 */
public class MMBaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
