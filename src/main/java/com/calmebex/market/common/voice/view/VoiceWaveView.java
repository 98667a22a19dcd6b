/*
 * Draws nine vertical red bars whose heights follow an eight-step pattern scaled by amplitude.
 * VoiceWaveHandler advances phase every 83 ms, so the pattern travels along the bars. The loop
 * starts in the constructor and again whenever the view becomes visible, and it stops when hiding
 * the view removes the queued messages.
 */
package com.calmebex.market.common.voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音波浪动画的效果
 * 
 */
public class VoiceWaveView extends View {

	Handler handler = new VoiceWaveHandler(this);
	int phase = 0;
	private int amplitude = 1;

	public VoiceWaveView(Context context) {
		this(context, null);
	}

	public VoiceWaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoiceWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void setVisibility(int visibility) {
		if (getVisibility() == visibility) {
			return;
		}
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			handler.sendEmptyMessage(1);
		} else {
			handler.removeMessages(1);
		}
	}

	public void setVolume(int volume) {
		// Every 30 volume units add one amplitude step, with a floor of 1; for example, volume 95
		// gives 3.
		amplitude = volume / 30;
		if (amplitude < 1) {
			amplitude = 1;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = this.getHeight();
		int width = this.getWidth();
		int initHeight = height / 2 - 15;
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(dpToPx(2f));
		int step = 30;// 单位
		int[] vy = { -60, -45, -30, -15, 0, -15, -30, -45 };
		int x, y;
		for (int i = 0; i < 9; i++) {
			x = width / 2 + dpToPx((i - 4) * step);
			int p1 = initHeight + vy[0] * amplitude;
			int n1 = initHeight + vy[1] * amplitude;
			int p2 = initHeight + vy[2] * amplitude;
			int n2 = initHeight + vy[3] * amplitude;
			int p3 = initHeight + vy[4] * amplitude;
			int n3 = initHeight + vy[5] * amplitude;
			int p4 = initHeight + vy[6] * amplitude;
			int n4 = initHeight + vy[7] * amplitude;
			int[] vx = { p1, n1, p2, n2, p3, n3, p4, n4 };
			// Bars 0, 1, 4, 5 and 6 walk the pattern forward with phase, while bars 2, 3, 7 and 8
			// read it mirrored, so the two groups ripple in opposite directions.
			if (i == 0 || i == 1 || i == 5 || i == 6 || i == 4) {
				y = vx[(i + phase) % 8];
				// Each bar is symmetric about the middle. With vy -60, amplitude 1 and height 400,
				// y is 125 and the line spans 125 to 275.
				canvas.drawLine(x, height - y, x, y, paint);
			} else {
				y = vx[(8 - i + phase) % 8];
				canvas.drawLine(x, height - y, x, y, paint);
			}
		}
	}

	private int dpToPx(float dp) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);

	}
}
