/*
 * Response bean for a delivery check: an action code with the coordinates, shop and address data
 * returned alongside it, all exposed as public fields.
 */
package com.calmebex.market.common.bean.newbean;

import com.calmebex.market.base.BaseResponse;
import com.calmebex.market.common.bean.FastAddressInfo;
import com.calmebex.market.common.bean.FastLocation;
import com.calmebex.market.common.bean.FastShopInfo;

import java.io.Serializable;

public class RespIsDistribution extends BaseResponse<RespIsDistribution> implements Serializable{

	public int action;

	//经纬度
	public FastLocation location;

	//店铺信息
	public FastShopInfo shopInfo;

	//地址信息
	public FastAddressInfo addrInfo;

}
