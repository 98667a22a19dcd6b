/* Stand-in for the speech recognition SDK's recognizer (the app's code names it only by an
 * obfuscated name; no registry serves the SDK, and the JVM has no microphone). What the
 * microphone hears is given with setUtterance (null: silence); the recognizer then behaves as the
 * SDK does for that input: start events, volume, the end of speech (after the front timeout when
 * nothing is said), and on stop() the recognized text and the end. A key or secret that is
 * missing ends the session with an error. */
package cn.gardario.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    public static final int ERROR_NO_KEY = -1;

    private static volatile String utterance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appKey;
    private final String secret;
    private RecognizerListener listener;
    private String engine = "";
    private String language = "";
    private int frontTimeout = 3000;
    private int backTimeout = 1000;
    private boolean running;
    private int session;

    public SpeechRecognizer(Context context, String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
    }

    /** What the microphone hears from now on (null or "": silence). */
    public static void setUtterance(String text) {
        utterance = text;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** Silence allowed before speech (front) and after it (back), in ms. */
    public void setVADTimeout(int front, int back) {
        this.frontTimeout = front;
        this.backTimeout = back;
    }

    public void setListener(RecognizerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        final int id = ++session;
        if (appKey == null || appKey.isEmpty() || secret == null || secret.isEmpty()) {
            post(id, 0, () -> {
                running = false;
                listener.onEnd(new SpeechError(ERROR_NO_KEY, "app key or secret missing"));
            });
            return;
        }
        post(id, 0, () -> listener.onRecognizerStart());
        post(id, 50, () -> listener.onRecordingStart());
        final String heard = utterance;
        if (heard != null && !heard.isEmpty()) {
            post(id, 100, () -> listener.onVolumeChanged(60));
            post(id, 100 + backTimeout, () -> listener.onSpeechEnd());
        } else {
            post(id, 50 + frontTimeout, () -> listener.onSpeechEnd());
        }
    }

    /** Ends recording: the text heard so far is recognized and the session ends. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        final int id = session;
        final String heard = utterance;
        final RecognizerListener l = listener;
        handler.post(() -> {
            if (id != session || l == null) {
                return;
            }
            l.onRecordingStop();
            if (heard != null && !heard.isEmpty()) {
                l.onResult(heard, true);
            }
            l.onEnd(null);
        });
    }

    /** Ends the session with no more events. */
    public void cancel() {
        running = false;
        session++;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final int id, long delay, final Runnable event) {
        handler.postDelayed(() -> {
            if (id == session && listener != null) {
                event.run();
            }
        }, delay);
    }
}
