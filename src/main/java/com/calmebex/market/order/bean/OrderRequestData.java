/*
 * Serializable response type that adds no fields to BaseResponse.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.BaseResponse;

import java.io.Serializable;

public class OrderRequestData extends BaseResponse<OrderRequestData>  implements Serializable {
}
