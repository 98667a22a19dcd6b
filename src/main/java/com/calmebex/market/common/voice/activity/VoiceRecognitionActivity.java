/*
 * Full-screen voice search whose fields are package-private so RecognizerListener,
 * SpeechIconClickListener and VoiceHandler can drive them directly. On init it binds the views and
 * builds the recogniser from manifest metadata keys. With a network it starts listening at once.
 * Without one it shows the error text and disables the mic icon. Text flows from listener to
 * handler to the search list, and onDestroy cancels the recogniser and drops pending messages.
 */
package com.calmebex.market.common.voice.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.voice.view.VoiceIconView;
import com.calmebex.market.common.voice.view.VoiceWaveView;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.ToastUtils;

public class VoiceRecognitionActivity extends FNBaseActivity {
    TextView voiceMessage1;
    TextView voiceMessage2;
    TextView voiceMessage3;
    VoiceIconView voiceIconView;
    VoiceWaveView voiceWaveView;
    boolean isListening;
    /**
     * An empty value means nothing was heard. It is reset before each start, both here and by the
     * mic icon listener.
     */
    String recognizedText = "";
    cn.gardario.asr.SpeechRecognizer speechRecognizer;
    /**
     * Bound to the main looper, so the delayed result and stop messages run on the UI thread where
     * the views can be changed.
     */
    Handler mHandler = new VoiceHandler(this, Looper.getMainLooper());
    private ImageView backIcon;
    ImageView speechIcon;
    /**
     * Same values as the literal codes 1 and 2 that RecognizerListener posts and VoiceHandler
     * switches on.
     */
    private static final int MSG_RESULT = 0x01;
    private static final int MSG_STOP = 0x02;
    /**
     * Collects partial results in order. recognizedText is always derived from its full contents.
     */
    StringBuffer resultBuffer = new StringBuffer();

    @Override
    protected boolean exInterceptOnCreateBefore(Bundle savedInstanceState) {
        // Placed in the pre-create hook because requestWindowFeature must be called before any
        // content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return false;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_voice;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        // Same page id, "4", that VoiceHandler puts on its search track event.
        pageId = "4";
        initViews();
        try {
            initSpeech();
        } catch (Exception e) {

        }
        // Without a network the recogniser is never started, and the mic icon is made unclickable.
        if (!H5Helper.isNetworkAvailable(this)) {
            ToastUtils.showShortToastRes(R.string.net_error);
            voiceMessage1.setText(R.string.speech_error);
            speechIcon.setBackgroundResource(R.drawable.icon_voice_big);
            speechIcon.setClickable(false);
        } else {
            recognizedText = "";
            // The mic icon is hidden during the automatic first listen and shown again in onEnd.
            speechIcon.setVisibility(View.GONE);
            speechRecognizer.start();
        }
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    private void initViews() {
        voiceMessage1 = (TextView) findViewById(R.id.tv_voice_message_1);
        voiceMessage2 = (TextView) findViewById(R.id.tv_voice_message_2);
        voiceMessage3 = (TextView) findViewById(R.id.tv_voice_message_3);
        voiceIconView = (VoiceIconView) findViewById(R.id.viv_icon);
        voiceWaveView = (VoiceWaveView) findViewById(R.id.vwv_voice);
        isListening = false;
        backIcon = (ImageView) findViewById(R.id.image_back);
        backIcon.setOnClickListener(new BackClickListener());
        speechIcon = (ImageView) findViewById(R.id.speech_icon);
        speechIcon.setClickable(true);
        speechIcon.setOnClickListener(new SpeechIconClickListener(this));
    }

    private void initSpeech() {
        final String APP_SECRET;
        final String APP_KEY;
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // App key and secret come from the manifest meta-data under these two names.
        APP_KEY = appInfo.metaData.getString("HIVOICE_APPKEY");
        APP_SECRET = appInfo.metaData.getString("HIVOICE_SECRET");
        speechRecognizer = new cn.gardario.asr.SpeechRecognizer(VoiceRecognitionActivity.this,
                APP_KEY, APP_SECRET);
        speechRecognizer.setEngine("ecommerce");
        speechRecognizer.setLanguage("chinese");
        // The listener is attached last, after engine and language are set, so callbacks only
        // begin once the recogniser is fully set up.
        speechRecognizer.setListener(new RecognizerListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy so no callback reaches views that are gone, a result or stop still
        // pending is dropped, and the wave and icon animations are stopped so they post no more
        // frames.
        speechRecognizer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        voiceWaveView.setVisibility(View.GONE);
        voiceIconView.setVisibilityAndMode(View.GONE, 0);
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The recogniser is cancelled before back() so no callback reaches this screen after
            // it is left.
            speechRecognizer.cancel();
            back();
        }
    }
}
