package cn.gardario.tts.engine;

/**
 * Receives synthesized audio and its end or error; ForwardingListener passes these to
 * AudioPipeline.
 */
public interface AudioSink {
    void onComplete();

    void onError(int i);

    void onAudioData(byte[] bArr, int offset, int length);
}
