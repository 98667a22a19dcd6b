/*
 * Builds signed parameter maps for product queries: by start and size, by a list of ids, by a
 * single items_id with device and user identifiers, and by page and size. Every builder fills an
 * empty body and nests it under "body" in the default params. It then serializes the whole map
 * with BooleanParser and returns buildSignedParams of that string.
 */
package com.calmebex.market.account.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class ProductApi extends RequestParamBuilder {

	private static final String TAG = ProductApi.class.getName();

	private static class SingletonHolder {
		private static final ProductApi INSTANCE = new ProductApi();
	}

	public static ProductApi getInstance() {
		return SingletonHolder.INSTANCE;
	}


	public Map<String, String> buildStartSizeBody(int start, int size) {
		Map<String, Object> params = buildDefaultParams();
		Map<String, Object> body = emptyBodyObject();

		body.put("start", start);
		body.put("size", size);

		params.put("body", body);

		return buildSignedParams(BooleanParser.getInstance().serialize(params));
	}

	public Map<String, String> buildIdsBody(ArrayList<String> list) {
		Map<String, Object> params = buildDefaultParams();
		Map<String, Object> body = emptyBodyObject();

		body.put("ids", list);
		params.put("body", body);

		return buildSignedParams(BooleanParser.getInstance().serialize(params));
	}

	public Map<String, String> buildItemBody(String items_id) {
		Map<String, Object> params = buildDefaultParams();
		Map<String, Object> body = emptyBodyObject();

		body.put("items_id", items_id);
		// uuid and mem_guid are read from Utils when the body is built, so the map reflects the
		// device and user at that moment rather than any value the caller passes in.
		body.put("uuid", Utils.getDeviceIdentifier());
		body.put("mem_guid", Utils.getUid());

		params.put("body", body);

		return buildSignedParams(BooleanParser.getInstance().serialize(params));
	}

	public Map<String, String> buildPageSizeBody(int page, int size) {
		Map<String, Object> params = buildDefaultParams();
		Map<String, Object> body = emptyBodyObject();

		body.put("page", page);
		body.put("size", size);
		params.put("body", body);

		return buildSignedParams(BooleanParser.getInstance().serialize(params));
	}
}
