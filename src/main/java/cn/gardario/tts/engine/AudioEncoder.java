/*
 * Wraps one streaming AudioTrack: the constructor picks the channel mask, PCM encoding and buffer
 * size, and callers then start it, push byte chunks through write, and finally stop and release
 * it.
 */
package cn.gardario.tts.engine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Writes PCM to the device's audio output: an AudioTrack in stream mode for the given channels,
 * sample rate and bytes per sample.
 */
public class AudioEncoder {
    private final AudioTrack track;

    public AudioEncoder(int channels, int sampleRate, int bytesPerSample, int streamMode) {
        // Any channel count other than 2 falls back to mono, and any sample width other than 1
        // byte falls back to 16-bit PCM.
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int encoding = bytesPerSample == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        // The buffer is the larger of the platform minimum and sampleRate*bytesPerSample/10 bytes.
        // For example, 16000 Hz at 2 bytes gives 3200 bytes, which is 0.1 s of mono audio.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding,
                Math.max(minBuffer, sampleRate * bytesPerSample / 10), AudioTrack.MODE_STREAM);
    }

    public void start() {
        track.play();
    }

    /** Returns the bytes written, or a negative AudioTrack error. */
    public int write(byte[] data) {
        // Writes the whole array; in stream mode this call can block until the track has room.
        return track.write(data, 0, data.length);
    }

    public void stop() {
        track.stop();
    }

    public void release() {
        track.release();
    }
}
