/*
 * Each method wraps one no-argument API call in a private generic MMHttpRequest subclass. Only the
 * latest call is kept in current, so destory reaches only the most recently started one.
 */
package com.calmebex.moumou.http.api;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.base.net.MMHttpRequest;
import com.calmebex.moumou.http.response.MMGetAppraiseInfoResponse;

/**
 * The chat's small API calls that take no arguments, each told to the one callback.
 */
public class MMRequest {
    private final ActivityCallback callback;
    private MMHttpRequest<?> current;

    public MMRequest(ActivityCallback callback) {
        this.callback = callback;
    }

    /** The answers of the satisfaction survey. */
    public void requestSatisfactionList() {
        // start sends id 0, so onSuccess and onError receive type 0.
        current = new Call<MMGetAppraiseInfoResponse>(callback, "appraiseInfo", MMGetAppraiseInfoResponse.class);
        current.start();
    }

    public void destory() {
        if (current != null) {
            current.destory();
        }
    }

    /**
     * A request whose path and response class are passed in, so a new no-argument call needs only
     * a key and a class.
     */
    private static class Call<R extends BaseResponse<?>> extends MMHttpRequest<R> {
        private final String key;
        private final Class<R> type;

        Call(ActivityCallback callback, String key, Class<R> type) {
            super(callback);
            this.key = key;
            this.type = type;
        }

        @Override
        protected String key() { return key; }

        @Override
        protected Class<R> responseClass() { return type; }
    }
}
