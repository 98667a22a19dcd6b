/*
 * MMHttpRequest reports each request through exactly one of these methods, on the main thread,
 * unless its callback was dropped first.
 */
package com.calmebex.moumou.base.callback;

import com.calmebex.moumou.base.net.BaseResponse;

/**
 * Told the outcome of a chat HTTP request; type is the id the request was started with.
 */
public interface ActivityCallback {
    void onSuccess(int type, BaseResponse response, boolean isCache, String rawData);

    /**
     * status is the HTTP code, or 0 when the failure came before any answer.
     */
    void onError(int type, int status, String rawData, String desc);
}
