/*
 * Base for API requests: subclasses supply the URL, body, response model and optional ready-made
 * parameters, and every newXxx overload ends in newPagedRequest, which builds a signed JSON
 * payload and posts it through the shared request engine. Replies return through
 * RequestResultCallback into sendHandlerMessage, which parses them and posts a Message to a
 * ResultHandler on the main looper, so the ApiCallback runs on the main thread.
 */
package com.calmebex.market.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torsano.lib.core.ExRequest;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.ible.ExRequestIble;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request.RequestFactory;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public abstract class BaseRequest extends RequestParamBuilder implements ExRequestIble, RequestFactory {

    // What值常量, 对于部分请求方法需要用到, 但又没有实际意义, 则常用此常量
    public static final int WHAT_NONE = 1;
    public static final String TAG = BaseRequest.class.getName();

    ApiCallback callback;
    /**
     * Bound to the main looper, so results reach the callback on the UI thread whichever thread
     * sendHandlerMessage is called from.
     */
    private Handler mHandler = new ResultHandler(this, Looper.getMainLooper());

    public BaseRequest(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public Request newPagedRequest(int requestCode, boolean invert, String userData) {
        Request r = null;
        // When the subclass asks to skip, nothing is built and null is returned.
        if (!shouldSkipRequest()) {
            Map<String, Object> allParams = null;
            // Non-empty custom parameters are posted as they are; otherwise the default payload is
            // built from the common fields plus a 'body' map from buildBody, which replaces the
            // empty body buildDefaultParams put in, then serialized and signed.
            Map<String, String> signedParams = getCustomParams();
            if (signedParams == null || signedParams.size() == 0) {
                allParams = buildDefaultParams();
                Map<String, Object> body = buildBody(emptyBodyObject());
                allParams.put("body", body);
                String s = BooleanParser.getInstance().toJson(allParams);
                signedParams = buildSignedParams(s);
            }
            r = requestPostByBody(getUrl(), signedParams, requestCode, invert, userData, null);
        }
        return r;
    }
    @Override
    public Request newRequestForFlag(int requestCode, boolean invert) {
        return newPagedRequest(requestCode, invert, "");
    }
    @Override
    public Request newRequestForPage(int noCache) {
        return newRequestForFlag(noCache, true);
    }

    @Override
    public Request newTokenRequest(boolean invert, String userData) {
        return newPagedRequest(1, invert, userData);
    }
    @Override
    public Request newCachedRequest(boolean flag) {
        return newTokenRequest(flag, "");
    }
    /**
     * The chain ends as newPagedRequest(1, true, ""); newRequestForPage(n) likewise ends as
     * newPagedRequest(n, true, "").
     */
    @Override
    public Request newRequest() {
        return newCachedRequest(true);
    }

    @Override
    public Request requestPostByBody(String url, Map<String, String> data, int requestCode, boolean invert, String userData, Class clazz) {
        return request(1, url, data, null, requestCode, invert, false, userData, clazz);
    }
    @Override
    public Request requestPostByBody(String url, Map<String, String> params, int requestCode, boolean invert, Class clazz) {
        return request(1, url, params, null, requestCode, invert, false, "", clazz);
    }

    @Override
    public Request request(int method, String url, Map<String, String> data, String paramsStr, int requestCode, boolean invert, boolean isUploadImage,
                           String userData, Class clazz) {
        // The new RequestResultCallback carries userData and the model class, so the reply comes
        // back to this object's sendHandlerMessage.
        return getRequestEngine().request(method, url, getParams(), data, paramsStr, requestCode, invert, isUploadImage, new RequestResultCallback(this, userData, clazz));

    }

    /**
     * TAG is appended to every key, so the read, write and remove helpers must all be given the
     * same 'where' to reach one entry.
     */
    public String readCache(String where) {
        return getRequestEngine().getCachedValue(where + TAG);
    }
    public void writeCache(String where, String content) {
        getRequestEngine().putCache(where + TAG, content);
    }
    public void removeCache(String where) {
        getRequestEngine().removeCache(where + TAG);
    }



    public void postWithUserData(String userData) {
        notifyResult(WHAT_NONE, userData, null);
    }

    public void notifyResult(int what, String userData, String message) {
        sendHandlerMessage(what, userData, 1, null, getResponseModel().getClass());
    }


    // 自动解析ApiResponse返回结果
    public void sendHandlerMessage(int what, String jsonString, int connectFlag, String userData, Class customModel) {
        Message msg = mHandler.obtainMessage();
        // 结果解析: 0 和 1 需要解析为模型, 其余直接传原始字符串
        if (connectFlag == 0 || connectFlag == 1) {
            if (customModel == null) {
                msg.obj = BooleanParser.getInstance().fromJson(jsonString, getResponseModel().getClass());
            } else {
                msg.obj = BooleanParser.getInstance().fromJson(jsonString, customModel);
            }
            if (connectFlag == 0) {
                msg.obj = transformResult((ApiResponse) msg.obj);
            }
        } else {
            msg.obj = jsonString;
        }
        msg.what = what;
        msg.arg1 = connectFlag;
        Bundle data = new Bundle();
        // ResultHandler reads userData back from this 'user_def' key.
        data.putString("user_def", userData);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    protected ExRequest getRequestEngine() {
        return FNRequest.getInstance();
    }

    protected Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    /**
     * Only its class is used here, as the default parse target.
     */
    protected abstract ApiResponse getResponseModel();
    protected abstract Map<String, String> getCustomParams();

    /**
     * Override to return true to stop a request; newPagedRequest then returns null.
     */
    protected boolean shouldSkipRequest() {
        return false;
    }

    protected abstract String getUrl();
    protected abstract Map<String, Object> buildBody(Map<String, Object> body);

    /**
     * Applied to flag 0 results only; the default returns the parsed response unchanged.
     */
    protected ApiResponse transformResult(ApiResponse apiResponse) {
        return apiResponse;
    }
}
