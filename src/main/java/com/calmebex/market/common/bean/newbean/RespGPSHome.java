/*
 * Response bean for a GPS home lookup: two locations, a type code, and address details, exposed as
 * public fields.
 */
package com.calmebex.market.common.bean.newbean;

import com.calmebex.market.base.BaseResponse;
import com.calmebex.market.common.bean.FastAddressInfo;
import com.calmebex.market.common.bean.FastLocation;

import java.io.Serializable;

public class RespGPSHome extends BaseResponse<RespGPSHome> implements Serializable{

	public FastLocation location;
	public int type;

	public FastLocation locationNew;

	public FastAddressInfo addrInfo;
}
