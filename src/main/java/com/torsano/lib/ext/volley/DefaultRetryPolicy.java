/*
 * Subclass of Volley's DefaultRetryPolicy with pass-through constructors. The no-argument one
 * keeps Volley's defaults; the other sets the timeout, retry count and backoff multiplier.
 */
package com.torsano.lib.ext.volley;

/**
 * Timeout and retry settings of a request (Volley's DefaultRetryPolicy).
 */
public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    public DefaultRetryPolicy() {
        super();
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
