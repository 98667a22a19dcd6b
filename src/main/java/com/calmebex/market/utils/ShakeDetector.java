/*
 * Watches the accelerometer and calls a listener when the change between accepted samples is fast
 * enough to count as a shake. The constructor registers at once, so setShakeListener must be set
 * before any shake occurs; stop unregisters. Samples arriving within 70 ms of the last accepted
 * one are ignored.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private static final int MIN_SHAKE_INTERVAL_MS = 70;
    private static final int SHAKE_THRESHOLD = 2000;
    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeListener listener;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;
    private Context mContext;
    public ShakeDetector(Context context){
        mContext = context;
        start();
    }

    public void start(){
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop(){
        // Relies on start having obtained a SensorManager.
        sensorManager.unregisterListener(this);
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public interface ShakeListener {
        public void onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastUpdateTime;
        if (diffTime < MIN_SHAKE_INTERVAL_MS) {
            return;
        }

        lastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Computes the magnitude of the change divided by the elapsed milliseconds, times 10000. A
        // change of 15 over 75 ms gives 15 / 75 * 10000 = 2000, which triggers. The first sample
        // is compared against zeros.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ) / diffTime * 10000;
        if (speed >= SHAKE_THRESHOLD) {
            listener.onShake();
        }
    }

}
