/*
 * Runs one blocking HTTP request in the calling thread over HttpURLConnection. The four entry
 * points only choose the method, URL, body and content type, then all go through call. call sends
 * the request, reads the whole response, wraps it as an Apache BasicHttpResponse with every
 * header, and reports to the callback: onSuccess for 2xx, onError otherwise.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExNetRequestCallback;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Performs one HTTP call over HttpURLConnection in the calling thread and hands the answer, as an
 * HttpResponse with its headers, to the callback.
 */
class UrlConnectionClient {
    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 20000;

    void requestUrl(String url, ExNetRequestCallback callback) {
        call("GET", url, null, null, callback);
    }

    void requestWithParams(String url, Map params, ExNetRequestCallback callback) {
        // UrlBuilder appends the parameters to the query; a null or empty map leaves the URL
        // unchanged.
        call("GET", UrlBuilder.getInstance().buildUrl(url, params), null, null, callback);
    }

    void requestWithMap(String url, Map params, ExNetRequestCallback callback) {
        // The encoded form is pure ASCII, so the charset used by getBytes does not change it.
        call("POST", url, form(params).getBytes(), "application/x-www-form-urlencoded; charset=UTF-8", callback);
    }

    void requestWithBody(String url, Object body, String contentType, ExNetRequestCallback callback) {
        byte[] data;
        // A byte[] is sent as is, a String as its bytes, and anything else as JSON text from
        // BooleanParser.
        if (body instanceof byte[]) {
            data = (byte[]) body;
        } else if (body instanceof String) {
            data = ((String) body).getBytes();
        } else {
            data = BooleanParser.getInstance().toJson(body).getBytes();
        }
        call("POST", url, data, contentType, callback);
    }

    private static String form(Map params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (sb.length() > 0) sb.append('&');
                try {
                    // Pairs are joined with &, so {a: "1 2", b: "x&y"} gives a=1+2&b=x%26y, in the
                    // map's iteration order.
                    sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }
        return sb.toString();
    }

    private void call(String method, String url, byte[] body, String contentType, ExNetRequestCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Only a non-null body turns on output and sets Content-Type, so the GET calls send no
            // body.
            if (body != null) {
                conn.setDoOutput(true);
                if (contentType != null) conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above read the error stream, which may be null; readAll then
            // returns no bytes.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = readAll(in);
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, conn.getResponseMessage());
            HashMap<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() == null || h.getValue() == null) continue;
                for (String v : h.getValue()) {
                    response.addHeader(h.getKey(), v);
                }
                // The response gets every header value, the map only the first one per name; the
                // null key of the status line is skipped.
                if (!h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
            }
            ByteArrayEntity entity = new ByteArrayEntity(data);
            Header type = response.getFirstHeader("Content-Type");
            if (type != null) entity.setContentType(type);
            response.setEntity(entity);
            // Without a callback the response is built and then dropped.
            if (callback == null) return;
            if (status >= 200 && status < 300) {
                callback.onSuccess(response, headers);
            } else {
                // Any non-2xx status, 3xx included, goes to onError with the status and an
                // IOException whose message holds the body text.
                callback.onError(status, new IOException("HTTP " + status + " " + new String(data, "UTF-8")));
            }
        } catch (Exception e) {
            Logger.getInstance().e("request ====> (requestUrl = " + url + ") " + e);
            // Any failure, such as a bad URL, a timeout or an exception thrown by the callback
            // itself, is logged and reported with -1.
            if (callback != null) callback.onError(-1, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
