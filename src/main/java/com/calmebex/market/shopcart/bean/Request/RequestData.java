/*
 * Gives every request bean the fromCache flag, false by default; ShopcartModel.asyncQuery answers
 * from its held cart only when the flag is true.
 */
package com.calmebex.market.shopcart.bean.Request;

import java.io.Serializable;

/**
 * Base of the request data that the models send: whether the answer may come from the cache.
 */
public class RequestData implements Serializable {
    private boolean fromCache;

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
