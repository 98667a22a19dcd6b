/*
 * Receives the outcome of one request: onSuccess carries the answer and whether it came from
 * cache, and onError carries the request's id, connectFlag and a message.
 */
package com.calmebex.market.common.net;

import com.calmebex.market.base.ApiResponse;

/**
 * 网络回调
 */
public interface ApiCallback {

	/**
	 * Implementations here accept a null response and treat a nonzero errorCode as failure.
	 */
	public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData);
    public void onError(int requestId, int connectFlag, String message, String userData);

}
