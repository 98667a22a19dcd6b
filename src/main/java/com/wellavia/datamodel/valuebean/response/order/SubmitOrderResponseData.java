/*
 * Typed holder for the order submission reply that exposes the parsed body and publishes error
 * code 3006 as a constant for callers to compare against.
 */
package com.wellavia.datamodel.valuebean.response.order;

import com.wellavia.datamodel.valuebean.bean.OrderResoponIfno;
import com.wellavia.datamodel.valuebean.response.ResponseData;

public class SubmitOrderResponseData extends ResponseData<OrderResoponIfno> {
	public static final int ERROR_CODE_SET_TIME_NOT_SUPPORT = 3006; 

	/**
	 * @return 返回实际的ResoponIfno对象
	 */
	public OrderResoponIfno getResponseInfo() {
		return body;
	}

}
