/*
 * Abstract two-way outcome of a raw HTTP call: onSuccess hands over the response with its headers
 * as a map, onError a status and an exception.
 */
package com.torsano.lib.core.callback;

import org.apache.http.HttpResponse;

import java.util.HashMap;

/**
 * Outcome of a NetRequestClient call, on the worker thread: the HTTP response with its headers,
 * or the status (-1 without answer) and the error.
 */
public abstract class ExNetRequestCallback {

    public abstract void onSuccess(HttpResponse response, HashMap<String, String> headers);

    public abstract void onError(int code, Exception error);
}
