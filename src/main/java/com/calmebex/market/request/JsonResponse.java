package com.calmebex.market.request;

import org.json.JSONObject;

/**
 * The answer built by ResponseParser: the parsed fields plus the raw JSON object.
 */
public class JsonResponse extends ApiResponse<Object> {
    private JSONObject rawJson;

    public JSONObject getRawJson() {
        return rawJson;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }
}
