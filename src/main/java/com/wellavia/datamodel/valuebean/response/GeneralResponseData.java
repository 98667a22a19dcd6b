/*
 * Parses a response envelope whose body is decoded into a class given at construction. The
 * envelope fields are read one by one, then the updateData hook runs.
 */
package com.wellavia.datamodel.valuebean.response;

import com.wellavia.parser.json.core.JsonException;
import com.wellavia.parser.json.core.JsonObject;
import com.wellavia.utils.NumberParseUtils;
import com.wellavia.utils.JsonUtils;

/**
 * 普通数据类型响应数据.
 */
public class GeneralResponseData<T> extends ResponseData<T> {
	protected Class<T> entityClass;

	public GeneralResponseData(final Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	@Override
	public void parseJson(final String json) throws JsonException {
		JsonObject jsonObject = JsonUtils.fromJson(json);
		// An error code missing from the envelope or not numeric becomes
		// RESPONSE_DATA_FORMAT_ERROR (9999), so isOperationSuccessful returns false.
		this.errorCode = NumberParseUtils.parseIntOrDefault(
				jsonObject.getString(ERRORCODE_KEY), RESPONSE_DATA_FORMAT_ERROR);
		this.errorDesc = jsonObject.getString(ERRORDESC_KEY);
		this.elapsedTime = jsonObject.getString(ELAPSEDTIME_KEY);
		// The body comes as a nested JSON string, decoded in a second pass into entityClass.
		this.body = JsonUtils.fromJson(jsonObject.getString(BODY_KEY),
				this.entityClass);
		updateData();
	}
}
