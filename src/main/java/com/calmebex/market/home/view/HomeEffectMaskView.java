/*
 * Transparent SurfaceView, stacked above the window, that shows frames produced by an IEffect.
 * When the surface is ready it notifies config.callback. Surface size changes and destruction post
 * start and release tasks to the UI queue. Frames arrive through onFrameReady and are blitted
 * after the previous frame is cleared. The public start, pause, setFPS, stop and release calls
 * forward to the effect only when one exists.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calmebex.market.home.view.effect.BaseEffect;
import com.calmebex.market.home.view.effect.IEffect;
import com.calmebex.market.home.view.effect.IEffectFactory;
import com.calmebex.market.home.view.effect.download.HomeEffectDownloader;
import com.galnozo.util.Recyclable;

import java.util.List;

public class HomeEffectMaskView extends SurfaceView implements
		SurfaceHolder.Callback, BaseEffect.ICallback {

	/**
	 * A default empty config, so the callback checks work before setConfig is called.
	 */
	EffectConfig config = new EffectConfig();

	/**
	 * Package-private and null until code in this package assigns it; until then every playback
	 * call here does nothing.
	 */
	IEffect effect;

	private static final boolean DEBUG = false;
	private long frameCount;
	private long fpsStartTime;
	private final SurfaceHolder holder;
	Recyclable recyclable;

	/**
	 * Settings handed to the effect factory, including the precomputed frames and the callback
	 * that receives effect events.
	 */
	public static final class EffectConfig {
		public float scale;

		public int num;
		public int time;

		public EffectCallback callback;
		public List<HomeEffectDownloader.TaggedBitmap> frames;
	}

	public interface EffectCallback {
		void onEffectFrame(Object obj);

		void onSurfaceReady();
	}

	public HomeEffectMaskView(Context context) {
		this(context, null);
	}

	public HomeEffectMaskView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeEffectMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Puts the surface above the window. TRANSLUCENT gives it an alpha channel, so cleared
		// pixels show the UI underneath.
		setZOrderOnTop(true);
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);
	}

	public void setConfig(EffectConfig config, Recyclable recyclable) {
		this.config = config;
		this.recyclable = recyclable;
	}

	final <T extends IEffect> IEffect createEffect(IEffectFactory<T> factory,
			Class<T> clazz, Context context, int width, int height,
			BaseEffect.ICallback callback, EffectConfig config) {
		// The Class token lets the factory choose which IEffect type to build for the given size
		// and callback.
		return factory.create(clazz, context, width, height, callback, config);
	}

	@Override
	public void onFrameReady(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				// lockCanvas returns null when the surface is unavailable. That failure, like any
				// other drawing exception, is swallowed by the outer catch and the frame is
				// dropped.
				Canvas canvas = holder.lockCanvas();
				try {
					// CLEAR wipes the last frame to full transparency, so translucent frames do
					// not pile up. The new bitmap is then drawn unscaled at the top-left.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(bitmap, 0f, 0f, null);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		} catch (Exception e) {
		}
	}

	public void release() {
		if (effect != null)
			effect.fadeOut();
	}

	@Override
	public void onComplete(Object object) {
		if (null != config.callback)
			config.callback.onEffectFrame(object);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (null != config.callback)
			config.callback.onSurfaceReady();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Posting defers the work to the UI thread queue, after this callback returns. It runs
		// again on every size change with the new width and height.
		post(new HomeEffectStartTask(this, width, height));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		post(new HomeEffectReleaseTask(this));
	}

	private void logFps(long now, String tag, boolean allow) {
		if (allow) {
			if (0 == fpsStartTime)
				fpsStartTime = now;

			// Counts frames over 10-second windows and logs the frame count divided by 10; for
			// example, 300 frames gives 30.0. Both counters then reset.
			if (System.currentTimeMillis() <= fpsStartTime + 10000L) {
				frameCount++;
			} else {
				float fps = frameCount / 10.0f;
				Log.d(tag, "FPS on Average = " + fps);

				fpsStartTime = 0;
				frameCount = 0;
			}
		}
	}

	private boolean hasEffect() {
		return effect != null;
	}

	public void start() {
		if (hasEffect()) {
			effect.start();
		}
	}

	public void pause() {
		if (hasEffect()) {
			effect.pause();
		}
	}

	public void setFPS(int fps) {
		if (hasEffect()) {
			effect.setFPS(fps);
		}
	}

	public void stop() {
		if (hasEffect()) {
			effect.stop();
		}
	}
}
