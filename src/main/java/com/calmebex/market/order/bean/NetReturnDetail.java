/*
 * Names ApiResponse specialised to ReturnDetailResponse, adding no members of its own.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ReturnDetailResponse;

public class NetReturnDetail extends ApiResponse<ReturnDetailResponse> {
}
