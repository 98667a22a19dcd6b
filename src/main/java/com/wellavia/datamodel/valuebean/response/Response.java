/*
 * Gives server answers a common shape: an error code that can be read and set, and a success test
 * over that code.
 */
package com.wellavia.datamodel.valuebean.response;

/**
 * A server answer with its error code; 0 is success.
 */
public interface Response {

    int getErrorCode();

    void setErrorCode(int errorCode);

    boolean isOperationSuccessful();
}
