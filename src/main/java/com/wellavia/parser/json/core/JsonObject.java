/*
 * Thin wrapper around a fastjson object that exposes only string lookup; getString returns null
 * for a key that is absent.
 */
package com.wellavia.parser.json.core;

import com.alibaba.fastjson.JSONObject;

/**
 * A parsed JSON object; getString gives a member as text (objects and arrays as their JSON).
 */
public class JsonObject {
    private final JSONObject object;

    public JsonObject(JSONObject object) {
        this.object = object;
    }

    public String getString(String key) {
        return object.getString(key);
    }
}
