/*
 * Gives the inherited JSON object a second name: getRawJson and setRawJson read and write the same
 * field as getJsonObject and setJsonObject.
 */
package com.calmebex.market.request;

import org.json.JSONObject;

/**
 * The answer built by ResponseParser: the parsed fields plus the raw JSON object.
 */
public class JsonResponse extends ApiResponse<Object> {

    public JSONObject getRawJson() {
        return getJsonObject();
    }

    public void setRawJson(JSONObject rawJson) {
        setJsonObject(rawJson);
    }
}
