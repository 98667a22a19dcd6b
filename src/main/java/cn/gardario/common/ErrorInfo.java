/*
 * Holds an error code and message as public final fields, fixed once the constructor sets them.
 */
package cn.gardario.common;

/**
 * An error reported to the app's callbacks: its code and message.
 */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
