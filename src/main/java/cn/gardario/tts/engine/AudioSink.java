/*
 * Receives audio byte chunks by offset and length, completion, and integer error codes.
 */
package cn.gardario.tts.engine;

public interface AudioSink {
    void onComplete();

    void onError(int errorCode);

    void onAudioData(byte[] data, int offset, int length);
}
