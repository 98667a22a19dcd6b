/*
 * Adds a parsed JSON object to the base response, so callers can read fields that the typed result
 * lacks; the object is stored by reference as given.
 */
package com.calmebex.market.request;

import com.calmebex.market.base.BaseResponse;

import org.json.JSONObject;

/**
 * The answer an ApiRequest hands to its RequestCallback, with the parsed JSON it came from.
 */
public class ApiResponse<T> extends BaseResponse<T> {
    private JSONObject jsonObject;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
