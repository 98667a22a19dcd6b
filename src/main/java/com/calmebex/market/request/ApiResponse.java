package com.calmebex.market.request;

import com.calmebex.market.base.BaseResponse;

/**
 * The answer an ApiRequest hands to its RequestCallback.
 */
public class ApiResponse<T> extends BaseResponse<T> {
}
