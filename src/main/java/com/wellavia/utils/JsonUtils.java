/*
 * Wraps fastjson parsing and serialising so that a parse failure surfaces as the checked
 * JsonException, with the offending text in its message.
 */
package com.wellavia.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellavia.parser.json.core.JsonException;
import com.wellavia.parser.json.core.JsonObject;

/**
 * JSON to objects and back (fastjson).
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonException {
        try {
            // Null text returns null instead of raising an exception.
            return json == null ? null : JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            throw new JsonException("not a " + clazz.getSimpleName() + ": " + json, e);
        }
    }

    public static JsonObject fromJson(String json) throws JsonException {
        try {
            JSONObject object = JSON.parseObject(json);
            // A null parse result is turned into an error, so callers never receive a wrapper
            // around null.
            if (object == null) {
                // JsonException is checked, not a RuntimeException, so the catch below lets it
                // through without rewrapping it.
                throw new JsonException("empty json", null);
            }
            return new JsonObject(object);
        } catch (RuntimeException e) {
            throw new JsonException("not a json object: " + json, e);
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
