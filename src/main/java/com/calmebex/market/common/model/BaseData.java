/*
 * Base for observable data models that load a response for a subclass-supplied URL and parameters,
 * cache it, and report the result to observers on the main thread. postRequest builds a
 * RequestParams and runs LoadTask on TaskExecutor, which reads the cache through loadCache and
 * then calls doRequest. doRequest either reports that there is no network, starts the signed
 * request, or first fetches a token through TokenCallback, which then calls start(true).
 * RequestCallback receives the response and passes it through parseThenFeed into errorCode,
 * errorDesc, elapsedTime and body, then signals the change by posting this model to the shared
 * uiHandler. requestParam is the in-flight marker: postRequest sets it, and it is cleared when a
 * result arrives, when the network is missing, or by cancel.
 */
package com.calmebex.market.common.model;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.CacheUtils;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.TaskExecutor;
import com.calmebex.market.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Observable;

import org.json.JSONException;

/**
 * 数据模型基类<br/>
 * <p>
 * 实现了返回数据的处理，缓存处理。<br/>
 * </p>
 */
public abstract class BaseData<T> extends Observable {

    // 更新策略
    /**
     * 更新UI的策略
     */
    public static final int UPDATE_DEFAULT = 1;

    // 定义一些常见的操作指令
    /**
     * 定义一些常见的操作指令：默认操作
     */
    protected static final int ACTION_DEFAULT = 0;

    protected static final int SHIFT_OFFSET = 16;
    protected static final int SHIFT_VALUE = 65535;

    // 数据成功
    public static final int ERROR_OK = 0;
    // Java异常处理
    public static final int ERROR_DATANULL = -1;
    /**
     * Negative codes are produced locally and get a fixed description in setErrorCode. Positive
     * codes come from the parsed response, and the response's own errorDesc is kept for them.
     */
    public static final int ERROR_NET_NOT_AVAIL = -3; // 网络不可用
    public static final int ERROR_TIMEOUT = -2; // 网络超时
    public static final int ERROR_PARSE_JSON = -4; // 解析错误
    public static final int ERROR_NET_EXCEPTION = -8; // 网络异常
    // Toast展示
    public static final int ERROR_TOAST = 1000;

    // 网络与服务器请求错误管理
    public static final int ERROR_TOKEN = 2001;
    public static final int ERROR_VALIDATE = 2002;
    public static final int ERROR_REQUEST = 2003;

    // 临时活动处理
    public static final int ERROR_ACTIVITY_OUTOFDATE = 4001; // 活动过期

    // 手机号未绑定
    public static final int ERROR_PHONE_NOTBOUND = 5001;

    public static final int ERROR_PASSWORD_CHANGE = 9000;
    public static final int ERROR_LOGIN_EXPIRE = 9001;

    // 购物车错误管理
    public static final int ERROR_SHOPCART_DISABLE = -6; // 不可加入购物车
    public static final int ERROR_SHOPCART_LESS_ZERO = -5; // 数量为零
    public static final int ERROR_SHOPCART_MIN_LIMIT = -7; // 商品库存不足
    public static final int ERROR_SHOPCART_OUTOFDATE = 3004; // 购物车已经失效
    public static final int ERROR_SHOPCART_DATA = 3003; // 购物车数据为空
    public static final int ERROR_SHOPCART_MAX_SELECT = 3006; // 勾选的商品超过了最大订单商品数量

    // 服务器错误管理
    public static final int ERROR_SHIP_BIG = 3001; // 大货暂不支持配送
    public static final int ERROR_SHIP_CATEGORY = 3002; // 配送方式已失效
    public static final int ERROR_SHELVES = 8001; // 商品已下架

    // 多请求与请求返回
    /**
     * 多请求与请求返回：标识无动作
     */
    private static final int WHAT_NONE = 1;

    // 公共属性管理
    private static final long TIME_OUT = 30 * 1000;

    // UI Handler
    protected static Handler uiHandler = new UiHandler(Looper.getMainLooper());

    /**
     * 多请求与请求返回：更新时间戳
     */
    private long timestamp = 0;
    // 失效时间，单位ms，-1为永不失效
    protected final static long OOD_NEVER = -1;// 单位ms
    protected final static long OOD_RIGHTNOW = 0;//

    /**
     * Freshness window in ms read by isOutofdate. With the default OOD_RIGHTNOW, every check
     * reports the data as stale.
     */
    protected long outofdateInterval = OOD_RIGHTNOW;
    /**
     * 请求参数
     */
    RequestParams requestParam = null;
    /**
     * Response metadata copied from the parsed response by parseThenFeed and reset by postRequest
     * before each load.
     */
    private String elapsedTime = "";
    private int errorCode = BaseData.ERROR_OK;
    private String errorDesc = "";

    /**
     * Payload set only through setBody, which also marks this Observable as changed.
     */
    protected T body = null;

    public BaseData() {
    }

	/*
     * ====================================== 数据更新 ======================================
	 */

    /**
     * 将bean类model对象填充给body字段
     *
     * @param responseBean 解析返回的json数据自动生成的bean对象
     */
    protected void feedBody(int actionType, T responseBean) {
        // A failure in setBody is printed and swallowed, and the timestamp below is still updated.
        try {
            setBody(responseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isOutofdate measures freshness from this moment.
        timestamp = System.currentTimeMillis();
    }

    /**
     * The action (the actionType carried in retryCount and delivered as Message.what) is ignored
     * here. Observers are reached only if setChanged was called since the last notification, as
     * Observable requires, and they receive no argument.
     */
    protected void notifyDataChanged(int action) {
        notifyObservers();
    }

    protected boolean isOutofdate() {
        // Example: with an interval of 60000 ms and the last feed 70000 ms ago, 70000 >= 60000, so
        // the data is stale. With OOD_RIGHTNOW (0), the first test alone makes it stale.
        return outofdateInterval <= OOD_RIGHTNOW || System.currentTimeMillis() - timestamp >= outofdateInterval;
    }

    /**
     * 准备请求参数，不同的业务模型有可能在这里对请求的URL或参数进行修改。<br/>
     *
     */
    private RequestParams prepareRequest(int actionType) {
        RequestParams param = new RequestParams(this);

        param.parser = null;
        // The subclass decides the URL for this action type.
        param.url = prepareRequestUrl(actionType);
        //添加通用参数

        android.support.v4.util.ArrayMap<String, Object> commonMap = prepareRequestBody(actionType);

        // If the subclass returns a null body, the default parameter set is used. Otherwise the
        // subclass map is wrapped with the common parameters.
        if(commonMap == null){
            param.paramMap = MiscRequestManager.getInstance().buildDefaultParams();
        }else{
            param.paramMap = MiscRequestManager.getInstance().wrapWithCommonParams(commonMap);
        }

        // The action type is stored in retryCount and later becomes the Message.what passed to
        // notifyDataChanged.
        param.retryCount = actionType;
        return param;
    }

    /**
     * 执行网络请求<br/>
     * <p>本机网络不可用时通知网络不可用，否则在没有token时先获取token再请求</p>
     */
    private boolean doRequest() {
        // Runs on the executor thread after loadCache. Returns true only when a request or a token
        // fetch was started.
        boolean result = false;
        setErrorCode(ERROR_OK);
        // Without network, a request that is not forced reports ERROR_NET_NOT_AVAIL through the UI
        // handler, while a forced one is dropped without notification. In both cases requestParam
        // is cleared so a later postRequest can start.
        if (!H5Helper.isNetworkAvailable(null)) {
            if (requestParam != null && !requestParam.getForceNetwork()) {
                setErrorCode(ERROR_NET_NOT_AVAIL);
                setChanged();
                if (requestParam != null) {
                    uiHandler.obtainMessage(requestParam.retryCount, BaseData.this)
                            .sendToTarget();
                }
            }
            requestParam = null;
        } else {
            if (requestParam != null) {
                // The token endpoint itself is sent without waiting for a token. Any other URL
                // without an access token waits for TokenCallback to call start(true).
                if( FNApplication.getInstance().getAccount().hasAccessToken()
                        || requestParam.url.equals( AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGettoken)){
                    start(false);
                }else{
                    MiscRequestManager.getInstance().getAccountRequest(new TokenCallback(this));
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Package-private so TokenCallback can resume the request once the token arrives. Does nothing
     * when requestParam is gone, for example after cancel, or when its parameter map is reported
     * empty.
     */
    final void start(boolean addToken) {
        if (StringHelper.getInstance().isNull(requestParam) || StringHelper.getInstance().isEmpty(requestParam.paramMap)) {
            return;
        }
        // The parameter map is serialized to JSON and passed to buildSignedParams, which returns
        // the string map that is actually sent. The token is added after signing, and only when
        // addToken is true.
        HashMap<String, String> paramMap = MiscRequestManager.getInstance().buildSignedParams(
                BooleanParser.getInstance().toJson(requestParam.paramMap));

        if(addToken){
            paramMap = MiscRequestManager.getInstance().addTokenToData(paramMap);
        }

        Logger.getInstance().e("test ====> com.calmebex.market.common.model BaseData doRequest() ");
        // RequestCallback holds this model and handles the reply.
        FNRequest.getInstance().request(1, requestParam.url, paramMap, 1,new RequestCallback(this));
    }

    /**
     * Reads the cache and then starts the request, in that order and off the calling thread, so a
     * cached result is posted to observers before any network reply is handled.
     */
    private class LoadTask implements Runnable {

        BaseData owner;

        public LoadTask(BaseData owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (owner != null) {
                owner.loadCache();
                owner.doRequest();
            }
        }
    }

    /**
     * Static nested class, so it reaches the model only through dataModel.
     */
    private static class RequestCallback extends ExRequestCallback {
        final BaseData dataModel;

        RequestCallback(BaseData dataModel) {
            this.dataModel = dataModel;
        }

        @Override
        public void requestResult(int WHAT, String response, int status) {
            // Status 0 is the only path that parses the response. Any other status reports
            // ERROR_NET_EXCEPTION.
            if (status == 0) {
                try {
                    if (dataModel.requestParam != null) {
                        // A cancelled request is dropped without notification. The finally block
                        // still clears requestParam.
                        if (!dataModel.requestParam.isCanceled()) {
                            dataModel.loggingJSON(false, "response", response);
                            boolean success = dataModel.parseThenFeed(response);
                            // An empty body is reported as ERROR_NET_NOT_AVAIL, replacing whatever
                            // code parseThenFeed set.
                            if (response == null || response.equals("")) {
                                dataModel.setErrorCode(BaseData.ERROR_NET_NOT_AVAIL);
                            } else {
                                // 写入缓存
                                if (dataModel.requestParam.getSilentRequest() && success) {
                                    // Only silent requests whose parse returned true, meaning the
                                    // response code was ERROR_OK, are written to the cache.
                                    CacheUtils.writeCache(dataModel.requestParam.url, response);
                                }
                            }
                            // requestParam is checked again because cancel on another thread may
                            // have cleared it in the meantime.
                            if (dataModel.requestParam != null) {
                                dataModel.setChanged();
                                BaseData.uiHandler.obtainMessage(dataModel.requestParam.retryCount, dataModel)
                                        .sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or caching is reported as ERROR_NET_EXCEPTION.
                    e.printStackTrace();
                    dataModel.setErrorCode(BaseData.ERROR_NET_EXCEPTION);
                    if (dataModel.requestParam != null) {
                        dataModel.setChanged();
                        BaseData.uiHandler.obtainMessage(dataModel.requestParam.retryCount, dataModel)
                                .sendToTarget();
                    }
                } finally {
                    // Clears the in-flight marker on every status-0 path so postRequest can start
                    // the next load.
                    dataModel.requestParam = null;
                }
            } else {
                dataModel.setErrorCode(BaseData.ERROR_NET_EXCEPTION);
                if (dataModel.requestParam != null) {
                    dataModel.setChanged();
                    BaseData.uiHandler.obtainMessage(dataModel.requestParam.retryCount, dataModel)
                            .sendToTarget();
                }
                dataModel.requestParam = null;
            }
        }
    }

    protected boolean parseThenFeed(String result) throws JSONException {
        boolean flag = false;
        // If the request reports itself expired for TIME_OUT (30000 ms), the response counts as a
        // timeout and is not parsed.
        if (requestParam != null && requestParam.isExpired(TIME_OUT)) {
            setErrorCode(ERROR_TIMEOUT);
            setChanged();
        } else {
            try {
                @SuppressWarnings("unchecked")
                BaseData resultObj = BooleanParser.getInstance().fromJson(result, getClass());
                if (resultObj == null) {
                    setErrorCode(ERROR_DATANULL);
                    setChanged();
                } else {
                    int errCode = resultObj.getErrorCode();
                    // setErrorCode writes a local description only for negative codes. The
                    // response's own description then replaces it.
                    setErrorCode(errCode);
                    setErrorDesc(resultObj.getErrorDesc());
                    setElapsedTime(resultObj.getElapsedTime());
                    feedBody(requestParam != null ? requestParam.retryCount
                            : ACTION_DEFAULT, (T) resultObj.getBody());
                    // The body is fed even when the code is an error, but true is returned only
                    // for ERROR_OK.
                    if (errCode == ERROR_OK) {
                        flag = true;
                    }
                }
            } catch (Exception e) {
                // A parse failure is swallowed: false is returned, and the error code keeps its
                // earlier value.
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 根据子类的请求参数准备请求URL，业务model必须实现
     */
    protected abstract String prepareRequestUrl(int actionType);

    /**
     * 根据子类的请求参数准备请求的常规参数。无参数时返回空即可。
     */
    protected abstract android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int actionType);


    /**
     * Reads the stored response for the current request URL and, when one exists, parses it and
     * posts this model to the UI handler. Returns true whenever cached data was found, whatever
     * the parse result was. The error code is reset first so an older error does not carry over.
     */
    public boolean loadCache() {
        boolean flag = false;
        setErrorCode(ERROR_OK);
        try {
            if (requestParam == null || requestParam.getForceNetwork()) {
                String data = CacheUtils.readCache(requestParam != null ? requestParam.url
                        : null);
                if (!Utils.isEmpty(data)) {
                    loggingJSON(true, "response", data);
                    parseThenFeed(data);

                    if (Utils.isEmpty(data)) {
                        setErrorCode(ERROR_DATANULL);
                    } else {
                        // 这里做的是请求异步表现形式
                        uiHandler.obtainMessage(requestParam != null ? requestParam.retryCount
                                : ACTION_DEFAULT, BaseData.this).sendToTarget();
                    }
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 是否异步预加载，缺省为不预加载<br/>
     */
    public boolean asyncPreload() {
        return false;
    }

    /**
     * 获取更新的action
     */
    public int getUpdateAction(Object respBean) {
        return UPDATE_DEFAULT;
    }

    public int getUpdatePosition(Object respBean) {
        return 0;
    }

    /**
     * 发起网络请求，先读取缓存，再请求网络数据。
     *
     * @param actionType   ActionType 表示要做的操作，缺省可以填ACTION_DEFAULT
     * @return 是否发起了新的请求
     */
    protected final boolean postRequest(int actionType, boolean forceNetwork,
                                        boolean silentRequest) {
        boolean success = false;
        // Checked once without a lock and again inside synchronized(this), so two postRequest
        // callers racing here create only one RequestParams. Returns false while an earlier
        // request is still set and not expired.
        if (requestParam == null || requestParam.isExpired(TIME_OUT)) {
            synchronized (this) {
                if (requestParam != null && !requestParam.isExpired(TIME_OUT)) {
                    return success;
                }
                requestParam = prepareRequest(actionType);
            }
            // The flags and the reset error state are written before LoadTask is queued; LoadTask
            // reads them on the executor thread.
            requestParam.setForceNetwork(forceNetwork);
            requestParam.setSilentRequest(silentRequest);
            elapsedTime = "";
            errorCode = BaseData.ERROR_OK;
            errorDesc = "";

            // Returns as soon as the task is queued, before any cache or network work has run.
            TaskExecutor.getInstance().execute(new LoadTask(this));
            success = true;
        }
        return success;
    }

    public void cancel() {
        // requestParam is read once, so a concurrent clear cannot null it between the check and
        // its use. The identity check under the lock cancels and clears only the request that is
        // still current.
        RequestParams param = requestParam;
        if (param != null) {
            synchronized (param) {
                if (requestParam == param) {
                    param.cancel();
                    requestParam = null;
                }
            }
        }
    }

    public void clear() {
        cancel();
    }

    /**
     * Empty hook, called with each cache response (isCache true) or network response before it is
     * parsed.
     */
    public void loggingJSON(boolean isCache, String action, String json) {
    }


    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        // null is stored as an empty string, so getElapsedTime never returns null.
        this.elapsedTime = elapsedTime == null ? "" : elapsedTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        // Only negative codes set a fixed description. ERROR_NET_EXCEPTION (-8) and any other
        // unlisted negative code get the generic unknown-error text, and positive codes leave
        // errorDesc unchanged.
        if (errorCode < 0) {
            switch (errorCode) {
                case ERROR_DATANULL: {
                    errorDesc = "数据为空";
                    break;
                }
                case ERROR_NET_NOT_AVAIL: {
                    errorDesc = "网络不可用";
                    break;
                }
                case ERROR_TIMEOUT: {
                    errorDesc = "超时错误";
                    break;
                }
                case ERROR_PARSE_JSON: {
                    errorDesc = "解析错误";
                    break;
                }
                case ERROR_SHOPCART_LESS_ZERO: {
                    errorDesc = "购物车数量为零";
                    break;
                }
                case ERROR_SHOPCART_DISABLE: {
                    errorDesc = "不可加入购物车";
                    break;
                }
                case ERROR_SHOPCART_MIN_LIMIT: {
                    errorDesc = "商城商品库存不足";
                    break;
                }
                default: {
                    errorDesc = "未知错误";
                }
            }
        }
    }

    /**
     * 设置错误描述
     */
    public void setErrorDesc(String errorDesc) {
        // null is stored as an empty string, so getErrorDesc never returns null.
        this.errorDesc = errorDesc == null ? "" : errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T b) {
        body = b;
        // Marks the model as changed so the next notifyObservers reaches observers.
        setChanged();
    }

    /**
     * Uses the external cache directory when external storage is mounted and that directory
     * exists. Otherwise it falls back to the internal cache directory if present, and returns null
     * if neither is available.
     */
    public String getDiskCacheDirRoot(Context context) {
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                cachePath = file.getPath();
            }

        }
        if (cachePath == null) {
            File file = context.getCacheDir();
            if (file != null && file.exists()) {
                cachePath = file.getPath();
            }
        }
        return cachePath;
    }
}
