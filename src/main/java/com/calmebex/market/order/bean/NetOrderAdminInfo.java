/*
 * Response typed to OrderAdminInfo; the class itself adds no fields.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.BaseResponse;

public class NetOrderAdminInfo extends BaseResponse<OrderAdminInfo> {

}
