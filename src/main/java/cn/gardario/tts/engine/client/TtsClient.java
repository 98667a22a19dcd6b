/*
 * Public entry point that wires an AudioPipeline to the caller's TtsCallback through
 * ClientListenerAdapter. The constructor initializes the pipeline with the context, registers the
 * adapter and app key, and turns on cacheAudio and streaming in the shared TtsSettings. Setters,
 * play and stop forward to the pipeline; dispatch sends CMD_AUTHENTICATE to
 * TtsSettings.authenticate with the object cast to String, and every other command to
 * TtsSettings.dispatch.
 */
package cn.gardario.tts.engine.client;

import android.content.Context;

import cn.gardario.tts.engine.AudioPipeline;
import cn.gardario.tts.engine.TtsListener;
import cn.gardario.tts.engine.TtsSettings;

public final class TtsClient {
    public static final int CMD_AUTHENTICATE = 11;
    public static final int CMD_PREPARE = 10;
    private static TtsClient instance;
    /**
     * Taken when this client is built; a TtsSettings constructed later becomes the shared instance
     * but is not seen here.
     */
    private TtsSettings config = TtsSettings.getInstance();
    private TtsListener listenerAdapter = new ClientListenerAdapter(this);
    /**
     * 此回调只有 TTS 使用方设置才能被初始化。
     */
    TtsCallback callback;
    private AudioPipeline pipeline = new AudioPipeline();

    public TtsClient(Context context, String appKey) {

        pipeline.init(context);
        pipeline.setListener(listenerAdapter);
        pipeline.setAppKey(appKey);
        config.cacheAudio = true;
        config.streaming = true;
    }

    public static String getVersion() {
        return "1.0.18";
    }

    public static TtsClient getInstance(Context context, String appKey) {
        // Only the first call builds the client; later calls return it and ignore their context
        // and app key.
        if (instance == null) {
            instance = new TtsClient(context, appKey);
        }
        return instance;
    }

    /**
     * 设置TTS回调，只有设置了TTS回调后，后续TTS相关的回调才能被初始化。
     */
    public void setCallback(TtsCallback callback) {
        this.callback = callback;
    }

    public void setApiKey(String apiKey) {
        pipeline.setApiKey(apiKey);
    }

    public void setTag(String tag) {
        this.config.setTag(tag);
    }

    public void setSpeaker(String speaker) {
        pipeline.setSpeaker(speaker);
    }

    public boolean dispatch(int what, Object obj) {
        // A non-String object with CMD_AUTHENTICATE throws ClassCastException.
        return CMD_AUTHENTICATE == what ? this.config.authenticate((String) obj) : this.config.dispatch(what, obj);
    }

    public void setMode(int mode) {
        pipeline.setMode(mode);
    }

    public void setDebug(boolean isDebug) {
        pipeline.setDebug(isDebug);
    }

    public void setStreamType(int streamType) {
        pipeline.setStreamType(streamType);
    }

    /**
     * Speaks the text through the engine; the callback hears its start, end and errors.
     */
    public void play(String text) {
        pipeline.play(text);
    }

    public void stop() {
        pipeline.stop();
    }
}
