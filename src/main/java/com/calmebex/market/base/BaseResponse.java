/*
 * Adds getters and setters over fields inherited from ApiResponse. The body has only a setter
 * here, and the elapsed time is kept as a String rather than a number.
 */
package com.calmebex.market.base;

/**
 * A server answer ({"errorCode","errorDesc","elapsedTime","body"}) with accessors; typed answers
 * extend it with their body class.
 */
public class BaseResponse<T> extends ApiResponse<T> {

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
