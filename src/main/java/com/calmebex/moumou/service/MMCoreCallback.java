/*
 * Routes answers to the core service by request type. For type 512 it also moves the service's
 * queue of history requests on by one, whether the request succeeded or failed.
 */
package com.calmebex.moumou.service;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.response.MMHistoryMsgResponse;
import com.calmebex.moumou.http.response.MMRecentMerchantResponse;

/**
 * Answers of the core service's requests: 256 recent merchants, 512 a conversation's history
 * (then the next queued history request).
 */
class MMCoreCallback implements ActivityCallback {
    final MMCoreService service;

    MMCoreCallback(MMCoreService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int type, BaseResponse response, boolean isCache, String rawData) {
        // A type 256 answer of any other response class is ignored.
        if (type == 256 && response instanceof MMRecentMerchantResponse) {
            service.handleRecentMerchants((MMRecentMerchantResponse) response);
        } else if (type == 512) {
            if (response instanceof MMHistoryMsgResponse) {
                service.handleHistoryMsgs((MMHistoryMsgResponse) response);
            }
            // The queue moves on after both success and error, so one failed history request does
            // not stall the ones behind it.
            next();
        }
    }

    @Override
    public void onError(int type, int status, String rawData, String desc) {
        if (type == 512) {
            next();
        }
    }

    private void next() {
        // The head of the queue is taken to be the request just answered: it is removed, then the
        // service sends the next one. A null or empty queue ends the chain.
        if (service.pendingRequests != null && !service.pendingRequests.isEmpty()) {
            service.pendingRequests.remove(0);
            service.sendNextRequest();
        }
    }
}
