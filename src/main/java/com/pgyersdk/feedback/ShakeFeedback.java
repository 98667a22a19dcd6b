/*
 * Static entry point for shake feedback. startDetection initializes the config and core, then
 * gives the singleton a new ShakeDetector, unregistering the previous one. Its ShakeCallback's
 * detect flag chooses between a capture with a dialog and one without. The singleton also holds
 * the shutter MediaPlayer and the glSurface flag, which ShutterSoundCallback and ShakeCallback
 * read. unregister stops the sensor and drops the singleton. Every public entry point silently
 * drops exceptions.
 */
package com.pgyersdk.feedback;

import android.content.Context;
import android.media.MediaPlayer;

import com.pgyersdk.config.SdkConfig;
import com.pgyersdk.core.SdkCore;

/**
 * 开启摇一摇反馈功能。
 * 
 */
public class ShakeFeedback {

	private static String TAG = "PgyFeedbackShake";

	private static ShakeFeedback instance = null;
	/**
	 * 摇一摇监听对象
	 */
	ShakeDetector shakeDetector = null;
	MediaPlayer shutterPlayer = null;

	Boolean glSurface = false;

	/**
	 * 监听是否晃动手机，当超过限度会回调截屏方法。
	 */
	public static void register(Context context) {

		try {
			startDetection(context, true);
		} catch (Exception e) {
		}
	}

	public static void startDetection(Context context, boolean detect) {
		try {
			SdkConfig.init(context);
			getInstance().initDetector(context, detect);
			SdkCore.init(context);
		} catch (Exception e) {
		}
	}

	private static ShakeFeedback getInstance() {
		if (instance == null) {
			instance = new ShakeFeedback();
		}
		return instance;
	}

	/**
	 * 设置手机晃动的力度阈值。例如如果默认值（950）不敏感，可以设置小一些（500~700）。
	 * 
	 * @param shake
	 */
	public static void setShakeThreshold(int shake) {
		ShakeDetector.threshold = shake;
	}

	/**
	 * 是否使用GLSurfaceView绘制屏幕
	 * 
	 * @param gl
	 */
	public static ShakeFeedback setGlSurface(boolean gl) {
		// Creates the singleton if needed, so the flag is kept for later detections until
		// unregister drops the instance.
		getInstance().glSurface = gl;
		return instance;
	}

	private void initDetector(Context context, boolean detect) {
		if (shakeDetector != null) {
			shakeDetector.unregisterSensor();
		}
		shakeDetector = new ShakeDetector(context);
		// The callback captures this context, which is used later for the dialog, the capture and
		// the shutter sound.
		shakeDetector.setShakeCallback(new ShakeCallback(this, context, detect));
	}

	private void releaseDetector() {
		if (shakeDetector != null) {
			shakeDetector.unregisterSensor();
		}
		// The next getInstance starts from scratch, without the old detector, player or glSurface
		// flag.
		instance = null;
	}

	/**
	 * 停止监听。
	 */
	public static void unregister() {
		try {
			getInstance().releaseDetector();
		} catch (Exception e) {
		}
	}

}
