/*
 * Contract for creating library Request objects: plain, paged by page number, token, cached, and
 * per-page or per-flag variants.
 */
package com.calmebex.market.common.request;

import com.torsano.lib.ext.volley.Request;

/**
 * 请求工厂
 */
public interface RequestFactory {

    Request newRequest();

    Request newPagedRequest(int pageNumber, boolean goNext, String tag);

    Request newTokenRequest(boolean byUser, String tag);

    Request newCachedRequest(boolean byUser);

    Request newRequestForPage(int pageNumber);

    Request newRequestForFlag(int pageNumber, boolean byUser);
}
