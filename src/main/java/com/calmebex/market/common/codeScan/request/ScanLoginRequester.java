/*
 * One shared, lazily made instance turns each call into a fresh ScanLoginRequest and starts it.
 * Nothing is kept between calls, so answers for several codes can be sent one after another.
 */
package com.calmebex.market.common.codeScan.request;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.codeScan.bean.RequestScanLoginInfo;
import com.calmebex.market.common.net.ApiCallback;

/**
 * Sends the answer to a sign-in code (operationType "1" confirms, "2" cancels). The reply is a
 * NetScanLoginInfo.
 */
public class ScanLoginRequester {

    private static ScanLoginRequester instance;

    /**
     * synchronized so that two threads asking at once still get the same instance.
     */
    public static synchronized ScanLoginRequester getInstance() {
        if (instance == null) {
            instance = new ScanLoginRequester();
        }
        return instance;
    }

    /** A null callback sends the answer without waiting for the reply. */
    public void requestScanLogin(RequestScanLoginInfo info, ApiCallback callback) {
        new ScanLoginRequest(info, callback != null ? callback : new IgnoredReply()).newRequest();
    }

    /**
     * Both methods do nothing, so the reply and any error are dropped.
     */
    private static class IgnoredReply implements ApiCallback {
        @Override
        public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        }

        @Override
        public void onError(int requestId, int e, String message, String userData) {
        }
    }
}
