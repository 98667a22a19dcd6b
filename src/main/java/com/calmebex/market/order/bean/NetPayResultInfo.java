/*
 * Response bean with one int, payResult, which is zero until set.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.BaseResponse;

public class NetPayResultInfo extends BaseResponse<NetPayResultInfo> {

    public int payResult; // 支付返回的结果
}
