/*
 * Response bean with cancelDetailUrl, which stays null unless assigned.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.BaseResponse;

public class NetOrderReturnedInfo extends BaseResponse<NetOrderReturnedInfo> {

    //已取消退货
    public String cancelDetailUrl;
}
