/* Stand-in for the speech recognition SDK's event object (obfuscated in the app's code; no
 * registry serves the SDK). */
package cn.gardario.asr;

public class RecognizerResult {
    public final String name;

    public RecognizerResult(String name) {
        this.name = name;
    }
}
