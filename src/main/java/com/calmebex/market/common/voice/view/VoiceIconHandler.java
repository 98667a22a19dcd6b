/*
 * Runs VoiceIconView's two-ring pulse as a frame loop that keeps sending itself the same message.
 * Each message updates the view's radius and alpha fields, queues the same code again after
 * frameDelay ms, and invalidates so onDraw paints the new state. Code 0 expands and fades the
 * rings; code 2 shrinks and brightens them. The loop ends when a message finds the view GONE or
 * queued messages are removed.
 */
package com.calmebex.market.common.voice.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VoiceIconHandler extends Handler {

	final VoiceIconView iconView;

	VoiceIconHandler(VoiceIconView iconView) {
		this.iconView = iconView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (iconView.getVisibility() == View.GONE) {
			return;
		}
		switch (msg.what) {
		case 0:
			iconView.firstRadius += iconView.radiusStep;
			iconView.firstAlpha -= iconView.alphaStep;
			// alphaStep is 21, so this threshold is 3, reached after 12 frames (255 - 12*21 = 3).
			// From then on the first ring stays transparent at 137dp.
			if (iconView.firstAlpha <= 255 - iconView.alphaStep * 12) {
				iconView.firstAlpha = 0;
				iconView.firstRadius = iconView.dpToPx(137f);
			}
			if (iconView.firstAlpha == 255 - iconView.alphaStep * 6) {
				iconView.mark = 1;
			}
			if (iconView.firstAlpha < 255 - iconView.alphaStep * 6) {
				iconView.secondRadius += iconView.secondRadiusStep;
				iconView.secondAlpha -= 16;
			}
			if (iconView.secondAlpha <= 255 - iconView.alphaStep * 12) {
				iconView.secondAlpha = 0;
				iconView.secondRadius = iconView.dpToPx(220f);
			}
			iconView.handler.sendEmptyMessageDelayed(0,
					iconView.frameDelay);
			break;
		case 2:
			iconView.firstRadius -= iconView.radiusStep;
			iconView.firstAlpha += iconView.alphaStep;
			// Starting from 0, the threshold of 252 is reached after 12 frames. Alpha is then held
			// at 255 and the radius at 40dp.
			if (iconView.firstAlpha >= iconView.alphaStep * 12) {
				iconView.firstAlpha = 255;
				iconView.firstRadius = iconView.dpToPx(40f);
			}
			if (iconView.firstAlpha == iconView.alphaStep * 6) {
				iconView.mark = 1;
			}
			if (iconView.firstAlpha > iconView.alphaStep * 6) {
				iconView.secondRadius -= iconView.secondRadiusStep;
				iconView.secondAlpha += iconView.alphaStep;
			}
			if (iconView.secondAlpha >= iconView.alphaStep * 12) {
				iconView.secondAlpha = 255;
				iconView.secondRadius = iconView.dpToPx(40f);
			}
			iconView.handler.sendEmptyMessageDelayed(
					2, iconView.frameDelay);
			break;
		}
		iconView.invalidate();
	}

}
