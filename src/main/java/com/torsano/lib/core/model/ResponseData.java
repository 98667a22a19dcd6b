/*
 * Mutable bag of public fields that serves two uses. Each use fills only its own fields and leaves
 * the rest at zero or null. A receiver therefore has to know which kind of ResponseData it was
 * given before it reads any field.
 */
package com.torsano.lib.core.model;

/**
 * A result carried on the Dispatcher bus: a request's outcome (code, result, tip) or an app event
 * (action, what, resultCode, key).
 */
public class ResponseData {
    public String action;
    public int what;
    public int resultCode;
    public String key;
    public int code;
    public String result;
    public String tip;

    public ResponseData() {
    }

    /** An event of the bus (Dispatcher.obtain/obtainMessage): its name is both its action and its key. */
    public ResponseData(String action, int what) {
        this.action = action;
        this.key = action;
        this.what = what;
    }
}
