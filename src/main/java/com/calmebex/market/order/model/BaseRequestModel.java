/*
 * Base for the order request models. Each subclass supplies an action code, a URL and a body, and
 * this class sends them through BaseData's postRequest. Every subclass fills one body map owned by
 * its instance.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.common.model.BaseData;

public abstract class BaseRequestModel<T> extends BaseData<T> {
    private static final boolean DEBUG = false;
    private final ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();

    /**
     * Returns the same map instance on every call, so subclasses put their fields into it rather
     * than building a new map.
     */
    protected final ArrayMap<String, Object> getRequestBody() {
        return requestBody;
    }

    /**
     * Passes isCacheable() as the second flag; among these models only CityDataModel returns true.
     */
    public final boolean requestDefault(boolean isManual) {
        return requestWithFlags(isManual, isCacheable());
    }

    public final boolean requestWithFlags(boolean isManual, boolean isFirst) {
        return postRequest(getActionCode(), isManual, isFirst);
    }

    protected boolean isCacheable() {
        return false;
    }

    /**
     * Final with an empty body, so no subclass can log responses through this hook.
     */
    @Override
    public final void loggingJSON(boolean isSuccess, String url, String json) {
    }

    protected abstract int getActionCode();

    public abstract void setParams(Object obj);

    public abstract int getState();

    public abstract void setState(int state);
}
