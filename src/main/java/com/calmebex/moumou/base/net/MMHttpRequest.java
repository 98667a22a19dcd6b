/*
 * Subclasses name the API path and the response class; the caller fills params, then calls start,
 * startRequest or requestWithId. The body is built on the calling thread, a shared pool does the
 * blocking POST and the parsing, and both outcomes are posted back to the main looper. A non-200
 * status, a null answer, a nonzero errorCode and any exception each end in onError; only a 200
 * with errorCode 0 reaches complete and then onSuccess.
 */
package com.calmebex.moumou.base.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.global.MMGlobal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to the chat's HTTP API (MMGlobal.getApiConfig().getHttpBase() + key): posts
 * data={params, token} off the main thread, reads the answer envelope into the response class and
 * tells the callback on the main thread, with the id the request was started with.
 */
public abstract class MMHttpRequest<R extends BaseResponse<?>> {
    /**
     * One unbounded cached pool shared by all requests; each request holds one thread for its
     * whole exchange, and idle threads are reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ActivityCallback callback;
    /**
     * An ordered fastjson object, so keys are serialized in the order they were first put; the
     * token is put when the request starts.
     */
    protected final JSONObject params = new JSONObject(true);

    protected MMHttpRequest(ActivityCallback callback) {
        this.callback = callback;
    }

    /** The last path segment of the API's URL. */
    protected abstract String key();

    protected abstract Class<R> responseClass();

    /** Fills what the request adds to a parsed answer (such as the ids it was asked for). */
    protected void complete(R response) {
    }

    public void start() {
        requestWithId(0);
    }

    public void startRequest() {
        requestWithId(0);
    }

    public void requestWithId(final int type) {
        // The key is appended as it is, so the base must end with a slash and the key must not
        // start with one.
        final String url = MMGlobal.getApiConfig().getHttpBase() + key();
        if (MMGlobal.getInitImpl() != null) {
            params.put("token", MMGlobal.getInitImpl().getToken());
        }
        // Serialized here, before the hand-off, so later changes to params do not affect a request
        // already started.
        final String body = params.toJSONString();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String raw = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(15000);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = c.getOutputStream();
                    // The whole JSON goes in one form field, data, URL-encoded as UTF-8; for
                    // example {"a":1} is sent as data=%7B%22a%22%3A1%7D.
                    out.write(("data=" + URLEncoder.encode(body, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    status = c.getResponseCode();
                    // getErrorStream may return null; the loop then reads nothing and raw is an
                    // empty string.
                    InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; in != null && (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    raw = buf.toString("UTF-8");
                    // Any status other than 200, even 204, is an error, with a desc such as "HTTP
                    // 500".
                    if (status != 200) {
                        deliverError(type, status, raw, "HTTP " + status);
                        return;
                    }
                    R response = JSON.parseObject(raw, responseClass());
                    if (response == null || response.getErrorCode() != 0) {
                        deliverError(type, status, raw, response == null ? "empty answer" : response.getErrorDesc());
                        return;
                    }
                    complete(response);
                    deliverSuccess(type, response, raw);
                } catch (Exception e) {
                    // status and raw keep what was reached before the failure, for example 0 and
                    // null for a refused connection; a null message becomes the text "null".
                    deliverError(type, status, raw, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * callback is read only when the runnable runs on the main thread, so a destory before that
     * moment drops the answer.
     */
    private void deliverSuccess(final int type, final R response, final String raw) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(type, response, false, raw);
                }
            }
        });
    }

    private void deliverError(final int type, final int status, final String raw, final String desc) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(type, status, raw, desc);
                }
            }
        });
    }

    /** Drops the callback: an answer still on its way is not reported. */
    public void destory() {
        callback = null;
    }
}
