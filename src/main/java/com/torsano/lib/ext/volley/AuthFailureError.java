/*
 * Subclass of Volley's AuthFailureError whose two constructors pass straight to Volley's.
 */
package com.torsano.lib.ext.volley;

/**
 * Thrown by a request's header/body builders when it can't authenticate (Volley's AuthFailureError).
 */
public class AuthFailureError extends com.android.volley.AuthFailureError {

    public AuthFailureError() {
        super();
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
