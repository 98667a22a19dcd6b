/*
 * Holds a parsed server reply; errorCode 0 means success, and the default -1 reads as failure.
 */
package com.calmebex.market.base;

public class ApiResponse<T> {

    public int errorCode = -1;
    public String errorDesc = "";
    public String elapsedTime = "";
    public T body;
    public String content;

    public T getBody() {
        return body;
    }

    public boolean isOperationSuccessful() {
        return errorCode == 0;
    }

}
