/*
 * Base for AsyncHttpClient results: onBegin is optional and empty by default, onSuccess and onFail
 * are required, and AsyncHttpClient never sets callback itself.
 */
package com.calmebex.market.track.http;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;

/**
 * Result of one AsyncHttpClient call, delivered on the main thread. callback names the batch that
 * the call carries (NewLogUtils keys its in-flight batches by it).
 */
public abstract class DataCallback {
    public String callback;

    public void onBegin() {
    }

    public abstract void onSuccess(Object obj, boolean isFromCache);

    public abstract void onFail(Context context, RequestFailureReason failureReason);
}
