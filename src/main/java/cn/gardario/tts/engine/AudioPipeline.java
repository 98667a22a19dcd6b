/*
 * Ties the synthesis engine to one PcmPlayThread per utterance. play releases the previous thread,
 * builds a new one whose listener turns playback events into handler messages, and runs synthesis
 * on a separate thread. Every listener call goes through a main-looper Handler, so init must run
 * before play or any sendMessage. The engine reaches back through ForwardingListener and setState:
 * STATE_SYNTHESIZED calls requestStop on the current play thread, while stop or a new play
 * releases it.
 */
package cn.gardario.tts.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import cn.gardario.tts.JniClient;

/**
 * Runs one utterance at a time: the engine synthesizes the text into a ForwardingListener, which
 * queues the audio on the play thread, and the engine's and player's events reach the TtsListener
 * on the main thread (messages 11 start, 12 finish, 13 error, 16 audio).
 */
public class AudioPipeline {
    static final int MSG_START = 11;
    static final int MSG_FINISH = 12;
    static final int MSG_ERROR = 13;
    static final int MSG_AUDIO = 16;
    /** setState: the engine has handed over all the audio of the text. */
    static final int STATE_SYNTHESIZED = 4;

    /**
     * The play thread of the current utterance. It is null before the first play and after stop,
     * and setState and stopPlayback act on whatever it holds at that moment.
     */
    PcmPlayThread playThread;
    private Context context;
    private TtsListener listener;
    private Handler handler;
    /**
     * The app key and voice are written into the shared TtsSettings instance, not kept on this
     * object.
     */
    private final TtsSettings settings = TtsSettings.getInstance();
    private String apiKey;
    private int mode;
    private int streamType;
    private boolean debug;

    public void init(Context context) {
        // Keeps the application context when there is one, so the pipeline does not hold on to an
        // activity; it falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Messages posted from the play and synthesis threads are handled here on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg.what, msg.obj);
            }
        };
    }

    private void dispatch(int what, Object obj) {
        // Reads the listener once, so a concurrent setListener cannot swap it mid-dispatch;
        // messages that arrive while no listener is set are dropped.
        TtsListener current = listener;
        if (current == null) {
            return;
        }
        switch (what) {
            case MSG_START:
                current.onStart();
                break;
            case MSG_FINISH:
                current.onFinish();
                break;
            case MSG_ERROR:
                // The error code arrives boxed as an Integer in obj, as sendMessage(MSG_ERROR,
                // code) posts it.
                current.onErrorCode((Integer) obj);
                break;
            case MSG_AUDIO:
                // MSG_AUDIO hands over a fresh TtsResult and ignores the message object.
                current.onResult(new TtsResult());
                break;
            default:
                break;
        }
    }

    public void setListener(TtsListener listener) {
        this.listener = listener;
    }

    public void setAppKey(String appKey) {
        settings.setAppKey(appKey);
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setSpeaker(String speaker) {
        settings.setVoice(speaker);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    void sendMessage(int what, Object obj) {
        // Callable from any thread; it throws NullPointerException if init has not set the handler
        // yet.
        handler.obtainMessage(what, obj).sendToTarget();
    }

    void setState(int state) {
        // Only STATE_SYNTHESIZED is acted on. Other states, and a call made when no play thread
        // exists, are ignored.
        if (state == STATE_SYNTHESIZED && playThread != null) {
            playThread.requestStop();
        }
    }

    /** Stops the playing utterance at once, dropping what is still queued. */
    void stopPlayback() {
        // The field is cleared before the release, so later setState calls no longer reach the
        // released thread.
        PcmPlayThread thread = playThread;
        playThread = null;
        if (thread != null) {
            thread.release();
        }
    }

    /**
     * Speaks text: stops what is playing, starts a play thread (which, in debug mode, also keeps
     * the PCM in the cache folder's tts directory) and synthesizes the text into it.
     */
    public void play(final String text) {
        stopPlayback();
        final PcmPlayThread thread = new PcmPlayThread(false, 1);
        thread.setDebug(debug);
        // The output folder is <cacheDir>/tts and is passed even when debug is off.
        thread.setOutputDir(new File(context.getCacheDir(), "tts").getPath());
        thread.setListener(new PlaybackListener() {
            @Override
            public void onPlayStart() {
                sendMessage(MSG_START, null);
            }

            @Override
            public void onPlayEnd() {
                sendMessage(MSG_FINISH, null);
            }

            // Only codes other than CODE_OK reach the listener; success is signalled by MSG_FINISH
            // alone.
            @Override
            public void onPlayResult(int code) {
                if (code != TtsErrors.CODE_OK) {
                    sendMessage(MSG_ERROR, code);
                }
            }
        });
        // The thread is published and started before synthesis begins, so the engine's callbacks
        // on the synthesis thread find it in playThread.
        playThread = thread;
        thread.start();
        // Synthesis runs off the caller's thread, and the code it returns decides whether an error
        // is reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = JniClient.synthesize(text, new ForwardingListener(AudioPipeline.this));
                // On failure the captured thread is stopped rather than playThread, because a
                // later play may already have replaced the field; the error then goes to the
                // listener.
                if (code != TtsErrors.CODE_OK) {
                    thread.requestStop();
                    sendMessage(MSG_ERROR, code);
                }
            }
        }, "TTSSynthesizer").start();
    }

    public void stop() {
        // Releases the play thread only; a synthesis call that is already running is left to
        // finish.
        stopPlayback();
    }
}
