/*
 * Names ApiResponse specialised to OrderDetailResponse, adding no members of its own.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.OrderDetailResponse;

public class NetOrderDetail extends ApiResponse<OrderDetailResponse> {
}
