/*
 * Receives speech recognizer events for the search activity and drives its voice search state.
 * Recording start posts a delayed message and records a start time. Partial results build up in
 * voiceBuffer. At the end it either shows a failure prompt, or shows the recognized text, sends it
 * to requestSearchLink and later delivers it to mHandler.
 */
package com.calmebex.market.search.activity;

import android.os.Message;

import com.calmebex.market.R;

/**
 * 语音识别回调
 */
class SpeechRecognizerListener implements cn.gardario.asr.RecognizerListener {

    final SearchActivity activity;

    SpeechRecognizerListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onRecognizerStart() {

    }

    @Override
    public void onRecordingStart() {
        Message msg = new Message();
        msg.what = 2;
        activity.mHandler.sendMessageDelayed(msg, 30000);
        activity.timeStampT = System.currentTimeMillis();
    }

    @Override
    public void onRecordingStop() {

    }

    @Override
    public void onSpeechEnd() {
        activity.voiceRecognizer.stop();
    }

    @Override
    public void onResult(String result, boolean isLast) {
        activity.voiceBuffer = activity.voiceBuffer.append(result);
        // voiceText is rebuilt from the whole buffer on every result with each Chinese full stop
        // removed, so results "你好" then "。" give "你好".
        activity.voiceText = activity.voiceBuffer.toString().replace("。", "");
    }

    @Override
    public void onVolumeChanged(int result) {

    }

    @Override
    public void onEvent(cn.gardario.asr.RecognizerResult result) {

    }

    @Override
    public void onEnd(cn.gardario.asr.SpeechError error) {
        activity.timeStampU = System.currentTimeMillis();
        if (error != null) {
            activity.showVoicePrompt(true, false, activity.flagR
                    , activity.mContext.getResources().getString(R.string.search_cannot_spot));
            activity.flagS = false;
        } else {
            if (activity.voiceText == null || activity.voiceText.length() == 0) {
                activity.showVoicePrompt(true, false, activity.flagR
                        , activity.mContext.getResources().getString(R.string.search_cannot_spot));
                // With no text, flagS is cleared only when recording began more than 5 seconds
                // before the end. For example, a start at 1000 ms and an end at 7000 ms gives 6000
                // > 5000, and flagS is kept if no start time was recorded.
                if (activity.timeStampT != null
                        && activity.timeStampU != null
                        && activity.timeStampU
                        - activity.timeStampT > 5 * 1000) {
                    activity.flagS = false;
                }
            } else {
                activity.showVoicePrompt(true, true, activity.flagR, activity.voiceText);
                activity.flagS = false;
                activity.requestSearchLink(activity.voiceText);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = activity.voiceText;
                // The recognized text reaches mHandler as what = 1 two seconds later, after the
                // prompt has shown it.
                activity.mHandler.sendMessageDelayed(msg, 2000);
            }

        }
    }
}
