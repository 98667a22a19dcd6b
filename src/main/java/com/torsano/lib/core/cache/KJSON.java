/*
 * Singleton front that serialises any object to JSON text by delegating to BooleanParser.
 */
package com.torsano.lib.core.cache;

/**
 * Objects to JSON (see BooleanParser).
 */
public class KJSON {
    private static final KJSON INSTANCE = new KJSON();

    public static KJSON getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return BooleanParser.getInstance().toJson(object);
    }
}
