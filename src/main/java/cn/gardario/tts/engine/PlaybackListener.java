/*
 * Each call is turned into a main-thread handler message by AudioPipeline's implementation.
 */
package cn.gardario.tts.engine;

/**
 * Events of the play thread: playback started, ended, and its result code (0 when it went well).
 */
public interface PlaybackListener {
    void onPlayStart();

    void onPlayEnd();

    void onPlayResult(int code);
}
