// Stand-in for the map search SDK's keyword suggestion (com.amap.api.services.core.Suggestion).
package com.amap.api.services.core;

public class Suggestion {
    private final String keyword;

    public Suggestion(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
