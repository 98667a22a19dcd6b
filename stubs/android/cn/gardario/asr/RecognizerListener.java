/* Stand-in for the speech recognition SDK's listener (the app's code names it only by an
 * obfuscated name; no registry serves the SDK): the recognizer's events, in the order it sends them. */
package cn.gardario.asr;

public interface RecognizerListener {
    /** The recognizer is ready. */
    void onRecognizerStart();

    /** The microphone records. */
    void onRecordingStart();

    /** The microphone stopped. */
    void onRecordingStop();

    /** The speaker stopped talking (or said nothing before the timeout): the caller stops. */
    void onSpeechEnd();

    /** Recognized text, in pieces; isLast on the last piece. */
    void onResult(String text, boolean isLast);

    /** Input volume, 0 to 100. */
    void onVolumeChanged(int volume);

    /** Other SDK events. */
    void onEvent(RecognizerResult event);

    /** The session ended: error is null when it ended normally. */
    void onEnd(SpeechError error);
}
