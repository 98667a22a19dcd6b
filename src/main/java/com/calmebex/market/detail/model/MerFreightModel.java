/*
 * Builds and sends a freight request for one merchant, city and SKU, and exposes the parsed
 * result. asyncFreight stores the three values in fields, then posts; prepareRequestBody reads
 * those fields, so they must be set before posting. getFreight returns whatever the inherited body
 * holds.
 */
package com.calmebex.market.detail.model;

import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.MerFreight;

public class MerFreightModel extends BaseData<MerFreight>
{
	private String merchant_id = "";
	private String city_code = "";
	private String sku_id = "";

	public boolean asyncFreight(String merchant_id, String city_code, String sku_id)
	{
		boolean flag = false;
		// Any null argument aborts before the fields are touched, so values from an earlier call
		// stay in place.
		if (null == merchant_id || null == city_code || null == sku_id)
			return false;

		this.merchant_id = merchant_id;
		this.city_code = city_code;
		this.sku_id = sku_id;
		return flag = postRequest(0, false, false);
	}

	public MerFreight getFreight()
	{
		return body;
	}

	@Override
	protected String prepareRequestUrl(int deliveryChanel)
	{
		return "http://gapp.market.example/goods/mall_freight";
	}

	@Override
	protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int deliveryChanel)
	{
		android.support.v4.util.ArrayMap<String, Object> requestBody = new android.support.v4.util.ArrayMap<String, Object>();
		requestBody.put("merchant_id", merchant_id);
		requestBody.put("city_code", city_code);
		// The SKU is sent under the key sm_seq, not sku_id.
		requestBody.put("sm_seq", sku_id);
		return requestBody;
	}

}
