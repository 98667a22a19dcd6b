/*
 * Mirrors the server's JSON envelope so that fastjson can fill it through its setters.
 * MMHttpRequest treats errorCode 0 as success; otherwise it uses errorDesc as the error text. T is
 * the body's bean type.
 */
package com.calmebex.moumou.base.net;

/**
 * The chat server's answer envelope: errorCode, errorDesc and the typed body.
 */
public class BaseResponse<T> {
    private int errorCode;
    private String errorDesc;
    private T body;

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

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
