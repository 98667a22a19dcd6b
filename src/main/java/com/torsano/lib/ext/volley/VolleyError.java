/*
 * Carries Volley failures in this package's own type, so listeners receive one error class that
 * keeps the HTTP answer or a message, with the original error as its cause.
 */
package com.torsano.lib.ext.volley;

import com.android.volley.NetworkResponse;

/**
 * A Volley error as the library's listeners receive it; networkResponse holds the HTTP answer if
 * there was one.
 */
public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError() {
        super();
    }

    public VolleyError(NetworkResponse response) {
        super(response);
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    /**
     * Returns an instance of this type unchanged. Otherwise it copies networkResponse if there is
     * one, or else the message; with no message it uses the cause's text, which is the string
     * "null" when there is no cause. The original error is recorded as the cause.
     */
    static VolleyError wrap(com.android.volley.VolleyError error) {
        if (error instanceof VolleyError) {
            return (VolleyError) error;
        }
        VolleyError e = error.networkResponse != null ? new VolleyError(error.networkResponse)
                : new VolleyError(error.getMessage() != null ? error.getMessage() : String.valueOf(error.getCause()));
        e.initCauseSafe(error);
        return e;
    }

    private void initCauseSafe(Throwable cause) {
        try {
            initCause(cause);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * An error built from a network response has no message of its own, so the wrapped original's
     * message is returned instead.
     */
    @Override
    public String getMessage() {
        String m = super.getMessage();
        if (m == null && getCause() != null) {
            m = getCause().getMessage();
        }
        return m;
    }
}
