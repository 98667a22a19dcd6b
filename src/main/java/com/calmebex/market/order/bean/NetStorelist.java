package com.calmebex.market.order.bean;

import com.calmebex.market.base.ApiResponse;

/**
 * Typed response wrapper for StorelistResponse that adds no fields.
 */
public class NetStorelist extends ApiResponse<StorelistResponse> {

}
