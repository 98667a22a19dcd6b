/*
 * Three network callbacks tied together by the what code: onInitNet supplies a request's headers,
 * and onSuccess or onError then report its outcome.
 */
package com.torsano.lib.core.ible;

import java.util.Map;

/**
 * Network hooks of a screen: the headers of each request and its parsed result or error.
 */
public interface ExNetIble {

    Map<String, String> onInitNet(int what);

    void onSuccess(int what, Object result, boolean isCache, String userDef);

    void onError(int what, int code, String message, String userDef);
}
