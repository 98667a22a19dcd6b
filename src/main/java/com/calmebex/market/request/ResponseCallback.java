/*
 * Takes the raw body from FNRequest. If asked, it caches the body and always records it, then
 * parses it with the request's parser. It posts what 0 with the result, or what 1 when resultCode
 * is non-zero, the parse returns null, or anything throws. ResultHandler reports code 1 as a
 * timeout, so parse problems show up as timeouts.
 */
package com.calmebex.market.request;

import android.os.Message;

import com.torsano.lib.core.callback.ExRequestCallback;
import com.calmebex.market.common.model.CacheUtils;
import com.calmebex.market.utils.FileUtils;

class ResponseCallback extends ExRequestCallback {
    final ApiRequest apiRequest;
    final ApiRequest.ResultHandler resultHandler;

    ResponseCallback(ApiRequest apiRequest, ApiRequest.ResultHandler resultHandler) {
        this.apiRequest = apiRequest;
        this.resultHandler = resultHandler;
    }

    @Override
    public void requestResult(int actionCode, String responseBody, int resultCode) {
        Message msg = Message.obtain();
        Object data = null;
        // A resultCode of 0 means the body arrived.
        if (resultCode == 0) {
            try {
                String requestStatus = responseBody;
                if (apiRequest.mCache) {
                    CacheUtils.writeCache(requestStatus, apiRequest.requestParams.url);
                }
                FileUtils.writeResponse(apiRequest.requestParams.toString(), requestStatus);
                data = apiRequest.requestParams.parser.parseResponse(requestStatus);

                if (data == null) {

                    msg.what = 1;
                    msg.obj = data;
                    resultHandler.sendMessage(msg);
                } else {
                    //返回请求成功
                    msg.what = 0;
                    msg.obj = data;
                    resultHandler.sendMessage(msg);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // A fresh Message is used so the one from the try block, which may already be
                // queued, is not reused.
                Message m = Message.obtain();
                m.what = 1;
                m.obj = data;
                resultHandler.sendMessage(m);
            }
        } else {//返回超时
            msg.what = 1;
            msg.obj = null;
            resultHandler.sendMessage(msg);
        }
    }
}
