// Stand-in for the speech library's native synthesis engine (cn.gardario.tts.JniClient, a JNI binding
// whose native library can't be had). It "speaks" text as 16 kHz 16-bit mono PCM: one short tone
// per character (its pitch taken from the character, silence for white space), handed to the sink
// in one chunk per character, then onComplete. It knows no error texts.
package cn.gardario.tts;

import cn.gardario.tts.engine.AudioSink;

public final class JniClient {
    public static final int SAMPLE_RATE = 16000;
    private static final int CHAR_MILLIS = 120;

    private JniClient() {
    }

    /** The engine's text for an error code; null when it has none. */
    public static String codeToString(int code) {
        return null;
    }

    /** Synthesizes text into the sink; returns 0, or 1 when there is nothing to say. */
    public static int synthesize(String text, AudioSink sink) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        int samples = SAMPLE_RATE * CHAR_MILLIS / 1000;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            byte[] pcm = new byte[samples * 2];
            if (!Character.isWhitespace(c)) {
                double freq = 200 + (c % 40) * 15;
                for (int s = 0; s < samples; s++) {
                    short v = (short) (Math.sin(2 * Math.PI * freq * s / SAMPLE_RATE) * 8000);
                    pcm[s * 2] = (byte) (v & 0xff);
                    pcm[s * 2 + 1] = (byte) ((v >> 8) & 0xff);
                }
            }
            sink.onAudioData(pcm, 0, pcm.length);
        }
        sink.onComplete();
        return 0;
    }
}
