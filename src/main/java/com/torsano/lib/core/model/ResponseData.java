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

    public ResponseData(String action, int what) {
        this.action = action;
        this.what = what;
    }
}
