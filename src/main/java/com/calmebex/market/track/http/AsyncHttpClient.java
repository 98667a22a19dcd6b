/*
 * Each call makes one POST: onBegin runs at once on the calling thread, the connection runs on
 * TaskExecutor, and exactly one onSuccess or onFail is posted to the main looper afterwards. A 2xx
 * body comes back as a String; other statuses and any exception become a RequestFailureReason.
 */
package com.calmebex.market.track.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calmebex.market.request.RequestParams;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request's body (params.paramString) to params.url on a worker thread and reports the
 * answer on the main thread. Used for the tracking log upload and the tracking pixel.
 */
public class AsyncHttpClient {
    /**
     * 15000 ms, applied to both connecting and reading.
     */
    private static final int TIMEOUT = 15 * 1000;

    public void getDataFromServer(final Context context, final boolean useCache, final RequestParams params,
                                  final boolean silent, final DataCallback callback) {
        if (callback != null) {
            callback.onBegin();
        }
        // Bound to the main looper, so results reach the main thread whichever thread made the
        // call.
        final Handler main = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                RequestFailureReason failure = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(params.url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    // A null paramString posts an empty body rather than failing.
                    out.write((params.paramString == null ? "" : params.paramString).getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    // Integer division accepts 200 to 299: 204 / 100 is 2, while 304 / 100 is 3.
                    if (code / 100 == 2) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        int n;
                        // read returns -1 at the end of the stream, ending the loop; the buffer is
                        // never empty, so 0 cannot occur.
                        while ((n = in.read(b)) > 0) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                        result = buf.toString("UTF-8");
                    } else {
                        // For a non-2xx answer the body is not read; only the status code and
                        // message go into the failure.
                        failure = new RequestFailureReason();
                        failure.setFailureType(RequestFailureReason.RequestFailureType.ABNORMAL_SERVER_RESPONSE);
                        failure.setErrorCode(code);
                        failure.setErrorMessage(conn.getResponseMessage());
                    }
                } catch (Exception e) {
                    // Any exception, including a bad URL or a timeout, is reported as
                    // NETWORK_UNAVAILABLE with no error code.
                    failure = new RequestFailureReason();
                    failure.setFailureType(RequestFailureReason.RequestFailureType.NETWORK_UNAVAILABLE);
                    failure.setErrorMessage(String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        // Runs on success and failure alike.
                        conn.disconnect();
                    }
                }
                // Without a callback the request is still sent and its result is dropped.
                if (callback == null) {
                    return;
                }
                final Object answer = result;
                final RequestFailureReason reason = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reason == null) {
                            // Nothing is cached here, so isFromCache is always false.
                            callback.onSuccess(answer, false);
                        } else {
                            callback.onFail(context, reason);
                        }
                    }
                });
            }
        });
    }
}
