/*
 * Callbacks for synthesis results, error codes, and start, pause and finish events.
 */
package cn.gardario.tts.engine;

public interface TtsListener {
    void onResult(TtsResult ttsResult);

    void onErrorCode(int code);

    void onStart();

    void onPause();

    void onFinish();
}
