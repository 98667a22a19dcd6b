/*
 * Describes one API call: the URL, the body as a map or a string, the parser for the reply, and
 * flags. ApiRequest and ResponseCallback read it. It records its creation time so callers can test
 * for expiry. Only the logger constructor enables logRequest.
 */
package com.calmebex.market.request;

import android.content.Context;

import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.common.model.BaseData;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    /**
     * ResponseCallback uses this to parse the body. A null parser throws inside its try block, so
     * the request is reported as failed.
     */
    public ResponseParser<?> parser;
    public String url;
    public int retryCount = 0;
    public Context context;
    public String paramString;
    /**
     * When non-null, doRequest uses this and ignores paramString.
     */
    public Map<String, Object> paramMap = null;
    private boolean canceled = false;
    /**
     * Creation time. With expireInMillis of 60000, isExpired turns true once 60 s have passed; the
     * test is inclusive.
     */
    private long timestamp = System.currentTimeMillis();
    public boolean forceNetwork = false;
    public boolean silentRequest = false;
    private BaseData<?> logger;

    public RequestParams() {

    }

    public RequestParams(Context context, String url, String paramString, ResponseParser<?> parser) {
        this.url = url;
        this.context = context;
        this.paramString = paramString;
        this.parser = parser;
    }

    public RequestParams(Context context, String url, HashMap<String, Object> paramMap, ResponseParser<?> parser) {
        this.url = url;
        this.context = context;
        this.paramMap = paramMap;
        this.parser = parser;
    }

    /**
     * Only this constructor sets logger; the others leave logRequest doing nothing.
     */
    public RequestParams(BaseData<?> logger) {
        this.logger = logger;
    }

    public void setForceNetwork(boolean flag) {
        this.forceNetwork = flag;
    }

    public boolean getForceNetwork() {
        return this.forceNetwork;
    }

    public void setSilentRequest(boolean flag) {
        this.silentRequest = flag;
    }

    public boolean getSilentRequest() {
        return this.silentRequest;
    }

    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public boolean isExpired(long expireInMillis) {
        return System.currentTimeMillis() - timestamp >= expireInMillis;
    }

    public void logRequest(String paramString) {
        if (logger != null) {
            logger.loggingJSON(false, "request", paramString);
        }
    }

    @Override
    public String toString() {
        // ResponseCallback uses this as the record key written with the response. A null or empty
        // part prints a placeholder, as paramString does for map-based requests.
        String urlStr = (this.url != null && !this.url.equals("")) ? this.url : "empty!!!";
        String paramStr = (this.paramString != null && !this.paramString.equals("")) ? this.paramString : "empty!!!";
        return String.format("RequestURL : %s\nRequestParam : %s", urlStr, paramStr);
    }
}
