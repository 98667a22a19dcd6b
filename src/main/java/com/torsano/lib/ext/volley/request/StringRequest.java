/*
 * Decodes the raw answer body into text using the charset header and hands it to the success
 * listener. Pair data is returned as the form parameters, from which Volley's base request builds
 * the body, and no extra headers are added. An auth failure while the body is built is rethrown as
 * this package's AuthFailureError.
 */
package com.torsano.lib.ext.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torsano.lib.ext.volley.AuthFailureError;
import com.torsano.lib.ext.volley.Request;
import com.torsano.lib.ext.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose answer is the body as a String. Pair data set with setPairData goes out as the
 * form parameters of the request.
 */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    /**
     * Kept by reference, not copied, so the map's contents when the body is built are what gets
     * sent. It stays null until setPairData is called, which means no form parameters.
     */
    private Map<String, String> mPairData;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public void setPairData(Map<String, String> pairData) {
        mPairData = pairData;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return mPairData;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns a fresh empty map on each call, so the request adds no headers beyond those the
        // network stack sets itself.
        return new HashMap<String, String>();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return super.getBody();
        } catch (com.android.volley.AuthFailureError e) {
            // Only the message is carried over; the original exception is not attached as the
            // cause.
            throw new AuthFailureError(e.getMessage());
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener a successful answer is simply dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Without a charset in Content-Type the body is read as UTF-8; an unsupported charset
            // name falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // The answer's cache headers decide how long Volley's cached copy counts as fresh.
        return com.android.volley.Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
