/*
 * Response type that passes itself as the type argument of BaseResponse and adds public field and
 * message strings.
 */
package com.calmebex.market.home.bean;

import com.calmebex.market.base.BaseResponse;

/**
 * Answer of the application for payment.
 */
public class NetApplicationForPaymentResult extends BaseResponse<NetApplicationForPaymentResult> {

    public String field;
    public String message;
}
