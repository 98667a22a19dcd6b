/* Stand-in for the speech recognition SDK's error (obfuscated in the app's code; no registry
 * serves the SDK). */
package cn.gardario.asr;

public class SpeechError {
    public final int code;
    public final String message;

    public SpeechError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
