/*
 * Receives speech recogniser callbacks and writes straight into VoiceRecognitionActivity's
 * package-private views and state. When recording starts it swaps the mic icon for the wave view,
 * sets isListening and schedules a stop message after 15 s. Volume updates move the wave only
 * while isListening is true. Each partial result is appended to resultBuffer, and recognizedText
 * is rebuilt from it. onEnd resets the views and shows one of three outcomes: an error, a
 * nothing-heard prompt, or the recognised text, which it posts to the handler after 2 s.
 */
package com.calmebex.market.common.voice.activity;

import android.os.Message;
import android.util.TypedValue;
import android.view.View;


import com.calmebex.market.R;

class RecognizerListener implements cn.gardario.asr.RecognizerListener {
    final VoiceRecognitionActivity activity;

    RecognizerListener(VoiceRecognitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecognizerStart() {
    }

    @Override
    public void onRecordingStart() {
        activity.speechIcon.setVisibility(View.GONE);
        activity.voiceWaveView.setVisibility(View.VISIBLE);
        // Stays true until onEnd. onSpeechEnd, onVolumeChanged and onEnd check it before touching
        // the wave view.
        activity.isListening = true;
        activity.voiceMessage1.setText(R.string.speech_text);
        activity.voiceMessage1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        activity.voiceMessage1.setTextColor(activity.getResources().getColor(R.color.color_medium_grey));
        activity.voiceMessage2.setText("");
        activity.voiceMessage3.setText("");
        Message msg = new Message();
        msg.what = 2; // 停止识别
        // 15 * 1000 = 15000 ms. VoiceHandler stops the recogniser on what 2, which caps listening
        // at 15 s even if no end of speech is detected.
        activity.mHandler.sendMessageDelayed(msg, 15 * 1000);
    }

    @Override
    public void onRecordingStop() {
        activity.voiceIconView.setVisibility(View.GONE);
    }

    @Override
    public void onSpeechEnd() {
        activity.voiceMessage1.setText(R.string.speech_listening_text);
        if (activity.isListening) {
            activity.voiceWaveView.setVisibility(View.GONE);
        }
        // Stops as soon as speech ends instead of waiting for the 15 s stop message.
        activity.speechRecognizer.stop();
    }

    @Override
    public void onResult(String text, boolean isLast) {
        activity.resultBuffer.append(text);
        activity.recognizedText = activity.resultBuffer.toString().replace("\u3002", "");
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (activity.isListening) {
            activity.voiceWaveView.setVolume(volume);
        }
    }

    @Override
    public void onEvent(cn.gardario.asr.RecognizerResult event) {
    }

    @Override
    public void onEnd(cn.gardario.asr.SpeechError error) {
        activity.speechIcon.setVisibility(View.VISIBLE);
        activity.voiceIconView.setVisibility(View.GONE);
        if (activity.isListening) {
            activity.voiceWaveView.setVisibility(View.GONE);
            activity.isListening = false;
        }
        // Any error shows the error text and leaves the mic icon unclickable, so no retry is
        // offered from here.
        if (error != null) {
            activity.voiceMessage1.setText(R.string.speech_error);
            activity.speechIcon.setBackgroundResource(R.drawable.icon_voice_big);
            activity.speechIcon.setClickable(false);
        } else {
            activity.voiceIconView.setVisibilityAndMode(View.VISIBLE, 2);
            // Both null and empty text count as nothing heard. The icon view shown just above is
            // hidden again, and the mic icon becomes clickable so the user can try once more.
            if (activity.recognizedText == null || activity.recognizedText.length() == 0) {
                activity.voiceMessage1.setText(R.string.speech_nothing_heard);
                activity.voiceMessage2.setText("");
                activity.voiceMessage3.setText("");
                activity.voiceIconView.setVisibility(View.GONE);
                activity.speechIcon.setClickable(true);
            } else {
                activity.voiceMessage1.setText(activity.recognizedText);
                activity.voiceMessage1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                activity.voiceMessage1.setTextColor(activity.getResources().getColor(R.color.color_db384c));
                activity.voiceMessage2.setText(R.string.speech_recognition_result_text);
                activity.voiceMessage3.setText("“" + activity.recognizedText + "”");
                // The mic stays disabled while the result is on screen. The 2000 ms delay keeps
                // the text visible before VoiceHandler opens the search.
                activity.speechIcon.setClickable(false);
                Message msg = new Message();
                msg.what = 1; // 识别结果
                msg.obj = activity.recognizedText;
                activity.mHandler.sendMessageDelayed(msg, 2000);
            }
        }
    }
}
