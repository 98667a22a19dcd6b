// Stand-in for the map search SDK's error (com.amap.api.services.core.AMapException).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_INVALID_PARAMETER = 1901;
    public static final int CODE_CONTEXT_NULL = 1902;
    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
