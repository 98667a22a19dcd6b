/*
 * Holds the two callback types a request reports through: one for the parsed result and one for a
 * wrapped VolleyError.
 */
package com.torsano.lib.ext.volley;

/**
 * Listener types of the library's requests.
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
