/*
 * Holds a public code that starts at -1, and the bridge it was made for, which never changes.
 */
package com.calmebex.market.utils;

/**
 * Result code of a bridge call: 0 done, -1 failed.
 */
class ResultHolder {
    public int code = -1;
    final FNJSBridge bridge;

    ResultHolder(FNJSBridge bridge) {
        this.bridge = bridge;
    }

    public int getCode() {
        return code;
    }
}
