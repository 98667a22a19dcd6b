/*
 * Singleton front that turns JSON text into an instance of the given class by delegating to
 * BooleanParser.
 */
package com.torsano.lib.core.cache;

/**
 * JSON to objects (see BooleanParser).
 */
public class JsonParser {
    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return BooleanParser.getInstance().fromJson(json, clazz);
    }
}
