/*
 * Lets callers pass this package's ErrorListener to a Volley request: each Volley error reaches it
 * converted by VolleyError.wrap, while subclasses supply parsing and delivery.
 */
package com.torsano.lib.ext.volley;

/**
 * Base of the library's requests: a Volley request, so it goes out through Volley's network
 * dispatcher over HttpURLConnection.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, final Response.ErrorListener errorListener) {
        // A null listener is passed on as null, so the anonymous wrapper is never built around a
        // null reference that it would call through.
        super(method, url, errorListener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                errorListener.onErrorResponse(VolleyError.wrap(error));
            }
        });
    }

    public Request setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        super.setRetryPolicy(retryPolicy);
        return this;
    }
}
