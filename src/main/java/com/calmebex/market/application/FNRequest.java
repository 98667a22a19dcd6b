/*
 * Routes the app's HTTP calls through BaseRequest with a fixed header set, no URL rewriting and a
 * zero cache timeout. Before any request other than the token fetch, interceptRequest checks for
 * an access token. Without one, it starts a token request and hands all the original arguments to
 * a TokenRequestCallback, which replays the call once a token arrives. Logged responses are parsed
 * into ApiResponse and passed to MonitorHub. Failures also go to MonitorHub, after a network-error
 * toast for most URLs. One shared instance is created lazily on the first getInstance call.
 */
package com.calmebex.market.application;

import android.content.Context;

import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.HashMap;
import java.util.Map;

public class FNRequest extends BaseRequest {
    public static final String TAG = FNRequest.class.getName();
    private Context mContext;
    /**
     * Created lazily by the getInstance methods. createInstance always builds a new object and
     * leaves this field untouched.
     */
    private static FNRequest instance;

    public static FNRequest createInstance(Context context) {
        return new FNRequest(context);
    }

    /**
     * The context is only used on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static FNRequest getInstance(Context context) {
        if (instance == null) {
            instance = createInstance(context);
        }
        return instance;
    }

    /**
     * Uses the application context when no instance exists yet.
     */
    public static FNRequest getInstance() {
        if (instance == null) {
            instance = createInstance(FNApplication.getContext());
        }
        return instance;
    }

    public FNRequest(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected String preprocessUrl(String url) {
        return url;
    }

    /**
     * Returns one constant regardless of URL and parameters.
     */
    @Override
    protected String computeSecondaryKey(String url, Map<String, String> params) {
        return "";
    }

    @Override
    protected long getCacheTimeout() {
        return 0;
    }

    @Override
    protected boolean interceptRequest(int method, String url, Map<String, String> params, Map<String, String> headers, String sign, final int cacheTime, final boolean forceRefresh, final boolean sendCookie, final ResponseData resData, final ExRequestCallback callback) {
        // The token endpoint itself is exempt, otherwise the token fetch would be intercepted and
        // start yet another token fetch.
        if (!FNApplication.getInstance().getAccount().hasAccessToken() && !url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGettoken)) {
            // The callback stores every argument it needs to replay the request. sign,
            // forceRefresh and sendCookie go into its tag, retryOnFail and showLoading slots, in
            // that order.
            MiscRequestManager.getInstance().getAccountRequest(new TokenRequestCallback(this,method, url, params, headers, sign, forceRefresh, sendCookie, resData, callback));
            // Returning true reports the request as taken over here. Once the token request
            // answers, TokenRequestCallback either replays it via doRequest or fails it.
            return true;
        }
        return false;
    }

    /**
     * 生成请求头，保留传入的 Cookie
     */
    @Override
    protected Map<String, String> processHttpsHeaders(Map<String, String> headers) {
        // Only Cookie is carried over from the incoming headers. Every other incoming header is
        // dropped in favour of this fixed set, and a null map is accepted.
        Map<String, String> sendHeaders = new HashMap<>();
        sendHeaders.put("Charset", "UTF-8");
        sendHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        sendHeaders.put("Accept-Encoding", "gzip,deflate");
        sendHeaders.put("Appkey", "");
        sendHeaders.put("Udid", "");
        sendHeaders.put("Os", "");
        sendHeaders.put("Osversion", "");
        sendHeaders.put("Sourceid", "");
        sendHeaders.put("Ver", "");
        sendHeaders.put("Userid", "");
        sendHeaders.put("Usersession", "");
        sendHeaders.put("Unique", "");
        if (headers != null && headers.containsKey("Cookie")) {
            sendHeaders.put("Cookie", headers.get("Cookie"));
        }
        return sendHeaders;
    }
    /**
     * 生成请求头，保留传入的 Cookie
     */
    @Override
    protected Map<String, String> processHeaders(Map<String, String> headers) {
        // Matches processHttpsHeaders entry for entry, including the Cookie rule, so plain and
        // HTTPS requests send the same headers.
        Map<String, String> sendHeaders = new HashMap<>();
        sendHeaders.put("Charset", "UTF-8");
        sendHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        sendHeaders.put("Accept-Encoding", "gzip,deflate");
        sendHeaders.put("Appkey", "");
        sendHeaders.put("Udid", "");
        sendHeaders.put("Os", "");
        sendHeaders.put("Osversion", "");
        sendHeaders.put("Sourceid", "");
        sendHeaders.put("Ver", "");
        sendHeaders.put("Userid", "");
        sendHeaders.put("Usersession", "");
        sendHeaders.put("Unique", "");
        if (headers != null && headers.containsKey("Cookie")) {
            sendHeaders.put("Cookie", headers.get("Cookie"));
        }
        return sendHeaders;
    }

    @Override
    protected void onRequestLogged(int returnState, int requestType, String url, long iotime, String result) {
        // Every logged result, whatever its returnState, is parsed into ApiResponse and handed to
        // MonitorHub.
        ApiResponse response = BooleanParser.getInstance().parse(result, ApiResponse.class);
        MonitorHub.getInstance().dispatchResult(response);
    }

    @Override
    protected void onRequestFailed(int returnState, int requestType, String url, long iotime, String result, int errorType) {
        // Only errorType -1 can show a toast. Requests to the three kinds of URL tested below stay
        // silent even then.
        switch (errorType) {
            case -1:// 网络异常
                if (!isBigDataRequest(url) && !url.equals(AppConfig.ApiUrls.collectLogUrl) && !url.equals(AppConfig.ApiUrls.trackPixelUrl)) {
                    ToastManager.getInstance().show(mContext, R.string.toast_net_error_tip);
                }
                break;
            default:
                break;
        }
        // Runs for every error type, including those that showed no toast.
        MonitorHub.getInstance().notifyError(errorType, result);
    }

    private boolean isBigDataRequest(String url) {
        // Exact, case-sensitive string comparison against eleven configured wirelessAPI endpoints.
        // A URL with any extra query text does not match.
        if (url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataAppMallLook)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataCartsimilaritems)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataCategoryRecommend)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataMobileFreeShip)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataMobileIndexGuess)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataRecbuyagain)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataRecGuessYouLike)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataRecKeywordSearch)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataRecLookAgain)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataRecShopCart)
                || url.equals(AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataRecshopcart)) {
            return true;
        } else {
            return false;
        }
    }
}
