/*
 * Shows the time left until an end time in a single text child. The repeating tick is a runnable
 * posted on the main looper. start posts it at once and stop cancels it. The view also cancels it
 * on detach and posts it again on reattach unless stopped, so a countdown carries on after the
 * view leaves and rejoins the window.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down each second to endTime, showing the time left as HH:mm:ss; tells the finish listener
 * once the time is over and hides itself.
 */
public class GroupCountdownView extends FrameLayout {

	public interface OnFinishListener {
		void onFinish();
	}

	long endTime;
	boolean stopped = true;
	OnFinishListener finishListener;
	final TextView timeView;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable runnable = new GroupCountdownTask(this);

	public GroupCountdownView(Context context) {
		this(context, null);
	}

	public GroupCountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		timeView = new TextView(context);
		addView(timeView);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		finishListener = listener;
	}

	/** Starts counting down to endTime (ms since the epoch). */
	public void start(long endTime) {
		this.endTime = endTime;
		stopped = false;
		timeView.setVisibility(VISIBLE);
		// Removing first keeps a restart from running two tick chains at once.
		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}

	public void stop() {
		stopped = true;
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!stopped) {
			handler.removeCallbacks(runnable);
			handler.post(runnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	String format(long seconds) {
		// Hours do not wrap at 24: 90061 seconds gives 25:01:01.
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
