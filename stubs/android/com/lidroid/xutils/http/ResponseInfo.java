// Stand-in for xUtils' answer holder (com.lidroid.xutils.http.ResponseInfo, not served by a registry).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
