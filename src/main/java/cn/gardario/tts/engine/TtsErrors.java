/*
 * Maps engine result codes to messages and ErrorInfo objects: CODE_PLAY_ERROR has a fixed message,
 * other codes are looked up through JniClient.codeToString, and a null lookup falls back to a text
 * built from the code number. toError returns null for CODE_OK.
 */
package cn.gardario.tts.engine;

import cn.gardario.common.ErrorInfo;
import cn.gardario.tts.JniClient;

public class TtsErrors {
    public static final int CODE_OK = 0;
    public static final int CODE_PLAY_ERROR = 101;

    public static String messageFor(int code) {
        String message;
        switch (code) {
            case CODE_PLAY_ERROR:
                message = "播放异常";
                break;
            default:
                message = JniClient.codeToString(code);
                break;
        }
        return message;
    }

    public static String messageOrDefault(int code) {
        String error = messageFor(code);
        return error == null ? "错误:" + code : error;
    }

    public static ErrorInfo toError(int code) {
        return code == CODE_OK ? null : new ErrorInfo(code, messageOrDefault(code));
    }
}
