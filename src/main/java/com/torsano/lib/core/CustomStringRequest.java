/*
 * A Volley StringRequest that can send a raw string body and let BaseRequest hooks rewrite the
 * headers. The hooks run only when a body is present, and the HTTPS choice uses the original URL
 * stored here, not the built one. Any body is sent as the String's bytes; with no body, Volley's
 * default body and headers are used.
 */
package com.torsano.lib.core;

import com.torsano.lib.ext.volley.AuthFailureError;
import com.torsano.lib.ext.volley.Response;
import com.torsano.lib.ext.volley.request.StringRequest;

import java.util.Map;

class CustomStringRequest extends StringRequest {
    final BaseRequest outer;
    final String url, body;

    CustomStringRequest(BaseRequest outer, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String originalURL, String requestBody) {
        super(method, url, listener, errorListener);
        this.outer = outer;
        this.url = originalURL;
        this.body = requestBody;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The default headers are fetched afresh for each hook call, and the HTTPS hook replaces
        // rather than extends the processHeaders result.
        Map<String, String> headers = outer.processHeaders(super.getHeaders());
        if (outer.isHttps(url)) {
            headers = outer.processHttpsHeaders(super.getHeaders());
        }
        // Without a body every hook result is discarded; with a body a null hook result falls back
        // to the defaults.
        if (body == null) {
            headers = super.getHeaders();
        } else if (headers == null) {
            headers = super.getHeaders();
        }
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        return body == null ? super.getBody() : body.getBytes();
    }
}
