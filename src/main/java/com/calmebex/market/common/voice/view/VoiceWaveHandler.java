/*
 * Animates VoiceWaveView: each message with code 1 redraws the view, advances its phase by one and
 * queues itself again after 83 ms, stopping once a message finds the view GONE.
 */
package com.calmebex.market.common.voice.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VoiceWaveHandler extends Handler {

	final VoiceWaveView waveView;

	VoiceWaveHandler(VoiceWaveView waveView) {
		this.waveView = waveView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (waveView.getVisibility() == View.GONE) {
			return;
		}
		switch (msg.what) {
		case 1:
			waveView.invalidate();
			waveView.phase++;
			waveView.handler.sendEmptyMessageDelayed(1, 83);
			break;
		}
	}
}
