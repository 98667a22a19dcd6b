/*
 * Restarts recognition when the mic icon is tapped. It disables further taps until onEnd turns
 * them back on, clears the previous text, shows the icon view in mode 0 and starts the recogniser.
 */
package com.calmebex.market.common.voice.activity;

import android.view.View;

class SpeechIconClickListener implements View.OnClickListener {
    final VoiceRecognitionActivity activity;

    SpeechIconClickListener(VoiceRecognitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.speechIcon.setClickable(false);
        activity.recognizedText = "";
        activity.voiceIconView.setVisibilityAndMode(View.VISIBLE, 0);
        activity.speechRecognizer.start();
    }
}
