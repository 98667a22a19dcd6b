/*
 * Abstract receiver of one request's result, matched to its request by the requestCode passed back
 * with the text response.
 */
package com.torsano.lib.core.callback;

/**
 * Receives a request's outcome: code 0 network answer, 1 cached answer, -1 failure without answer,
 * -2 offline, -3 empty URL, otherwise the HTTP status.
 */
public abstract class ExRequestCallback {

    public abstract void requestResult(int requestCode, String response, int code);
}
