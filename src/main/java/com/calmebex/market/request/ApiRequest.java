/*
 * Sends one API request and routes its outcome to a RequestCallback. request checks connectivity
 * first. With no access token it fetches one through TokenCallback, which calls doRequest with
 * hasToken true; requests to the miscGettoken URL skip this step. doRequest signs the body and
 * hands it to FNRequest with a ResponseCallback, which posts a Message to ResultHandler.
 * handleMessage then turns the message code into dispatchResult or onDataNG. Each request call
 * overwrites requestParams and mCache, which ResponseCallback reads.
 */
package com.calmebex.market.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNRequest;

import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.RequestFailureReason;

import java.util.HashMap;

public class ApiRequest {

    private static final int WHAT_NONE = 1;

    RequestParams requestParams;

    /**
     * When true, ResponseCallback caches the raw body under the request URL.
     */
    boolean mCache = false;

    /**
     * Created without a Looper argument, so it is bound to the thread calling doRequest and
     * delivers results there.
     */
    class ResultHandler extends Handler {
        private Context context;
        private RequestCallback requestCallback;

        public ResultHandler(Context context, RequestCallback requestCallback) {
            this.context = context;
            this.requestCallback = requestCallback;
        }


        /**
         * what 0 carries a parsed response, 3 means no network, 1 a timeout or failed fetch, and
         * any other code is unknown. Error codes 0 and 3003 both count as success. Any other code,
         * such as 1000, becomes ABNORMAL_SERVER_RESPONSE carrying the server's code and
         * description.
         */
        @Override
        public void handleMessage(Message msg) {
            RequestFailureReason rfr = new RequestFailureReason();
            //invoke success callback
            if (msg.what == 0) {
                ApiResponse apiResponse = (ApiResponse) msg.obj;
                if (msg.obj == null || apiResponse == null || (apiResponse.getErrorCode() != 0 && apiResponse.getErrorCode() != 3003)) {
                    rfr = new RequestFailureReason();
                    if(apiResponse != null){
                        rfr.setFailureType(RequestFailureReason.RequestFailureType.ABNORMAL_SERVER_RESPONSE);
                        //获取响应中的错误号
                        rfr.setErrorCode(((ApiResponse) msg.obj).getErrorCode());
                        //获取响应中的错误描述
                        rfr.setErrorMessage(((ApiResponse) msg.obj).getErrorDesc());
                    }else{
                        // Code 0 with a null object is treated as a parse failure.
                        rfr.setFailureType(RequestFailureReason.RequestFailureType.DATA_PARSING_FAILURE);
                    }
                } else {
                    requestCallback.dispatchResult((ApiResponse) msg.obj, true);
                    return;
                }

            } else if (msg.what == 3) {
                rfr = new RequestFailureReason();
                rfr.setFailureType(RequestFailureReason.RequestFailureType.NETWORK_UNAVAILABLE);
            } else if (msg.what == 1) {
                rfr = new RequestFailureReason();
                rfr.setFailureType(RequestFailureReason.RequestFailureType.DATA_RETRIEVAL_TIMEOUT);
            } else {
                rfr = new RequestFailureReason();
                rfr.setFailureType(RequestFailureReason.RequestFailureType.UNKNOWN);
            }
            if (rfr != null)
                requestCallback.onDataNG(context, rfr);
        }

    }

    /**
     * The offline check fails at once, before onBegin is called.
     */
    public void request(Context context, boolean cache, RequestParams requestParams, RequestCallback requestCallback) {
        this.mCache = cache;
        this.requestParams = requestParams;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            //当前无网络
            RequestFailureReason rfr = new RequestFailureReason();
            rfr.setFailureType(RequestFailureReason.RequestFailureType.NETWORK_UNAVAILABLE);
            requestCallback.onDataNG(context, rfr);
        } else if (!FNApplication.getInstance().getAccount().hasAccessToken()
                && !requestParams.url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGettoken)) {
            // 先获取 token，再发起请求
            MiscRequestManager.getInstance().getAccountRequest(new TokenCallback(this, context, requestCallback));
        } else {
            doRequest(context, false, requestCallback);
        }
    }

    /**
     * onBegin fires first. paramMap, when set, wins over paramString: it is wrapped with the
     * common parameters and serialised. Only the token path adds the token to the signed data.
     */
    final void doRequest(Context context, boolean hasToken, RequestCallback requestCallback) {
        requestCallback.onBegin();
        ResultHandler handler = new ResultHandler(context, requestCallback);

        String post;

        if (requestParams.paramMap != null) {
            post = BooleanParser.getInstance().toParamString(MiscRequestManager.getInstance().wrapWithCommonParams(requestParams.paramMap));
        } else {
            post = requestParams.paramString;
        }

        HashMap<String, String> data = MiscRequestManager.getInstance().buildSignedParams(post);
        if (hasToken) {
            data = MiscRequestManager.getInstance().addTokenToData(data);
        }

        Logger.getInstance().e("test ====> com.calmebex.market.http AsyncHttpClient getDataFromServer() ");

        FNRequest.getInstance().request(1, requestParams.url, data, 1, new ResponseCallback(this, handler));

    }

}
