/*
 * Paints one or two concentric red circles 112dp above the bottom and lets VoiceIconHandler
 * animate them. setVisibilityAndMode seeds the radius and alpha fields for the chosen mode and
 * sends the first frame message. The handler then updates these package-private fields every
 * frameDelay ms, and onDraw reads them. The second circle is drawn only once mark becomes 1.
 */
package com.calmebex.market.common.voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音icon升起和变色的效果
 * 
 */
public class VoiceIconView extends View {

	Handler handler = new VoiceIconHandler(this);
	/**
	 * The mode values double as the message codes VoiceIconHandler switches on.
	 */
	final static private int MODE_PRIMARY = 0;
	final static private int MODE_SECONDARY = 2;
	float firstRadius;
	float secondRadius;
	int firstAlpha;
	int secondAlpha;
	float radiusStep;
	float secondRadiusStep;
	int alphaStep;
	int frameDelay;
	int mark;

	public VoiceIconView(Context context) {
		this(context, null);
	}

	public VoiceIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoiceIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		frameDelay = 41;
		radiusStep = dpToPx(8f);
		secondRadiusStep = dpToPx(15f);
		// Integer division gives 21, so twelve steps cover 252 of the 255 alpha range.
		alphaStep = 255 / 12;
	}

	public void setVisibilityAndMode(int visibility, int mode) {
		// Skipping an unchanged visibility keeps a second frame loop from starting alongside one
		// that is already running.
		if (getVisibility() == visibility) {
			return;
		}
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			switch (mode) {
			case MODE_PRIMARY:
				firstRadius = dpToPx(40f);
				firstAlpha = 255;
				secondRadius = dpToPx(40f);
				secondAlpha = 255;
				handler.sendEmptyMessage(MODE_PRIMARY);
				break;
			case MODE_SECONDARY:
				firstRadius = dpToPx(137f);
				firstAlpha = 0;
				secondRadius = dpToPx(220f);
				secondAlpha = 0;
				handler.sendEmptyMessage(MODE_SECONDARY);
				break;
			}
		} else {
			handler.removeMessages(MODE_PRIMARY);
			handler.removeMessages(MODE_SECONDARY);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		Paint paint = new Paint();
		paint.setARGB(firstAlpha, 0xdb, 0x38, 0x4c);
		paint.setAntiAlias(true);
		canvas.drawCircle(width / 2, height - dpToPx(112), firstRadius, paint);
		if (mark == 1) {
			Paint paint2 = new Paint();
			paint2.setARGB(secondAlpha, 0xdb, 0x38, 0x4c);
			paint2.setAntiAlias(true);
			canvas.drawCircle(width / 2, height - dpToPx(112), secondRadius,
					paint2);
		}
	}

	final float dpToPx(float dp) {
		float scale = getResources().getDisplayMetrics().density;
		// The 0.5 offset stays in the float result; at density 2, 40dp gives 80.5px.
		return dp * scale + 0.5f;
	}
}
