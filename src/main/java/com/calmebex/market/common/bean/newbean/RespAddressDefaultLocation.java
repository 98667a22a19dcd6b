/*
 * Response bean carrying a default location as public latitude and longitude strings, both kept as
 * text.
 */
package com.calmebex.market.common.bean.newbean;

import com.calmebex.market.base.BaseResponse;

import java.io.Serializable;

public class RespAddressDefaultLocation extends BaseResponse<RespAddressDefaultLocation> implements Serializable {

	public String latitude;
	public String longitude;
}
