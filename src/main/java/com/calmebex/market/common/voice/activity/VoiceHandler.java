/*
 * Runs the delayed messages that RecognizerListener posts on the main looper. Message 1 carries
 * the recognised text: it logs a track event on page 4, opens SearchListActivity with that text as
 * keywords, and closes this screen. Message 2 stops the recogniser, and any other code is ignored.
 */
package com.calmebex.market.common.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class VoiceHandler extends Handler {
    final VoiceRecognitionActivity activity;

    VoiceHandler(VoiceRecognitionActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 识别结果
                Track track = new Track(1);
                // msg.obj is always the recognised String in the shown sender, so String.valueOf
                // gives the text itself.
                track.setPage_id("4").setPage_col("2006").setTrack_type("2").setCol_pos_content(String.valueOf(msg.obj)).setEntry_method("1");
                TrackUtils.onTrack(track);
                Intent resultIntent = new Intent().setClass(activity,SearchListActivity.class);
                resultIntent.putExtra("keywords", String.valueOf(msg.obj));
                resultIntent.putExtra("searchFromType", "10");
                // The result is set before finish so the caller receives RESULT_CANCELED with this
                // intent. The search list is started as a new screen either way.
                activity.setResult(Activity.RESULT_CANCELED, resultIntent);
                activity.startActivity(resultIntent);
                activity.finish();
                break;
            case 2: // 停止识别
                activity.speechRecognizer.stop();
                break;
        }
    }
}
