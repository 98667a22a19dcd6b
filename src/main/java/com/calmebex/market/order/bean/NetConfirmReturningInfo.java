/*
 * Response bean for confirming a return, with four result code constants and two URL strings that
 * default to empty rather than null.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.BaseResponse;

/**
 * 确认退货时返回的异常信息
 *
 */
public class NetConfirmReturningInfo extends BaseResponse<NetConfirmReturningInfo> {

	public static final int ALL_CANNOT_RETURN = 2001;
	public static final int ALL_CAN_RETURN = 2000;
	public static final int SHIPPED_CANNOT_RETURN = 3001;
	public static final int SHIPPED_CAN_RETURN = 3000;
	public String chatUrl = "";
	//取消申请返回url
	public String cancelH5Url = "";
}
