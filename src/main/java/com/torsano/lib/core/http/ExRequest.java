/*
 * Describes one request, built in two steps. newBuilder fixes the method, URL and request code,
 * and the optional setters change caching and retrying. build then copies everything into final
 * fields, so a built request never changes. Calling build again on the same builder gives a
 * separate object that carries the builder's current flags.
 */
package com.torsano.lib.core.http;

/**
 * A request to send through a request engine: method, URL, request code, and whether the answer is
 * cached and the request retried. Built with newBuilder(...).build().
 */
public class ExRequest {
    private final int method;
    private final String url;
    private final int requestCode;
    private final boolean cacheable;
    private final boolean retryable;

    private ExRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.requestCode = builder.requestCode;
        this.cacheable = builder.cacheable;
        this.retryable = builder.retryable;
    }

    public static Builder newBuilder(int method, String url, int requestCode) {
        return new Builder(method, url, requestCode);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public static class Builder {
        private final int method;
        private final String url;
        private final int requestCode;
        /**
         * Defaults: a request that is not configured further is cached and not retried.
         */
        private boolean cacheable = true;
        private boolean retryable = false;

        /**
         * Package-private, so from other packages newBuilder is the only way to get a builder.
         */
        Builder(int method, String url, int requestCode) {
            this.method = method;
            this.url = url;
            this.requestCode = requestCode;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        /**
         * Each call makes a new ExRequest from the builder's state at that moment.
         */
        public ExRequest build() {
            return new ExRequest(this);
        }
    }
}
