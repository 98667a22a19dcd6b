/*
 * Detects shakes from legacy accelerometer callbacks. It samples at most once per sampleInterval
 * ms and counts samples whose speed exceeds threshold. It notifies the listener once requiredCount
 * such samples arrive with no gap above resetInterval, as long as cooldownInterval ms have passed
 * since the last trigger. The constructor registers the sensor; unregisterSensor drops the
 * manager, and registerSensor can attach again.
 */
package com.pgyersdk.feedback;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import com.pgyersdk.res.Strings;
import com.pgyersdk.utils.Logger;

/**
 * 监听用户是否晃动手机。
 * 
 */
public class ShakeDetector implements SensorListener {

	private static String TAG = "ShakeListener";

	/**
	 * Static, so setShakeThreshold changes it for every detector; lower values trigger on weaker
	 * shakes.
	 */
	public static int threshold = 950;

	private int sampleInterval = 110;

	private int resetInterval = 500;

	/**
	 * 两次触发的最小间隔
	 */
	private int cooldownInterval = 1000;

	/**
	 * 触发振幅最小的次数
	 */
	private int requiredCount = 4;

	/**
	 * 记录上次的x坐标偏移
	 */
	private float lastX = -1.0f;

	/**
	 * 记录上次的y坐标偏移
	 */
	private float lastY = -1.0f;
	/**
	 * 记录上次的z坐标偏移
	 */
	private float lastZ = -1.0f;

	/**
	 * 上次触发时间
	 */
	private long lastTriggerTime = 0;

	private SensorManager sensorManager;

	private long lastShakeTime;

	private int shakeCount = 0;

	private long lastSampleTime;

	private Context context;

	private OnShakeListener callback;

	public ShakeDetector(Context ctx) {
		context = ctx;
		registerSensor();
	}

	public void setShakeCallback(OnShakeListener cb) {
		this.callback = cb;
	}

	public void registerSensor() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager == null)
			Logger.log(TAG,
					Strings.get(1060));

		// If registration fails, the listener is unregistered again and the failure is logged.
		if (!sensorManager.registerListener(this,
				SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME)) {
			sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
			Logger.log(TAG,
					Strings.get(1060));
		}
	}

	public void unregisterSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
			sensorManager = null;
		}
	}

	 @Override
	 public void onAccuracyChanged(int sensor, int accuracy) {
		 // Do nothing.
	 }

	 @Override
	 public void onSensorChanged(int sensor, float[] values) {
		if (sensor != SensorManager.SENSOR_ACCELEROMETER) {
			return;
		}
		long now = System.currentTimeMillis();
		// The gap is measured from the last over-threshold sample, not from the last sample.
		if ((now - lastShakeTime) > resetInterval) {
			// reset the shake count after a pause without shakes
			shakeCount = 0;
		}

		if ((now - lastSampleTime) > sampleInterval) {

			long timeDiff = now - lastSampleTime;
			// Example: a change of 12 in x+y+z over 120 ms gives 12/120*10000 = 1000, which passes
			// the default 950. On the first sample lastSampleTime is 0, so timeDiff is the whole
			// epoch time and speed stays near 0.
			float speed = Math.abs(values[0] + values[1] + values[2] - lastX
					- lastY - lastZ)
					/ timeDiff * 10000;
			if (speed > threshold) {
				// The count keeps growing during cooldown, so the first strong sample after
				// cooldown ends can trigger at once; a trigger resets the count to 0.
				if ((++shakeCount >= requiredCount) && (now - lastTriggerTime > cooldownInterval)) {
					lastTriggerTime = now;
					shakeCount = 0;
					if (callback != null) {
						callback.onShake();
					}
				}
				lastShakeTime = now;
			}
			lastSampleTime = now;
			lastX = values[0];
			lastY = values[1];
			lastZ = values[2];
		}
	 }

}
