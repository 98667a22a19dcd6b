/*
 * Plain mutable holder filled by request code. Until set, the type is UNKNOWN, the code is 0, and
 * the message and callback are null.
 */
package com.calmebex.market.utils;

/**
 * Why a request failed: the kind of failure and, for a server answer with an error, its code and
 * description. callback names the request callback that received it.
 */
public class RequestFailureReason {

    public enum RequestFailureType {
        NETWORK_UNAVAILABLE, DATA_RETRIEVAL_TIMEOUT, ABNORMAL_SERVER_RESPONSE, DATA_PARSING_FAILURE, UNKNOWN
    }

    public String callback;
    /**
     * Defaults to UNKNOWN, so a reason nobody classified still has a type.
     */
    private RequestFailureType failureType = RequestFailureType.UNKNOWN;
    private int errorCode;
    private String errorMessage;

    public RequestFailureType getFailureType() {
        return failureType;
    }

    public void setFailureType(RequestFailureType failureType) {
        this.failureType = failureType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
