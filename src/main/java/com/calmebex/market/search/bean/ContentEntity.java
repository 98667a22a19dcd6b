/*
 * Keeps query_s_all and query_s_sub behind getters and setters with no checks; both start null, so
 * code that shows them must handle a missing value.
 */
package com.calmebex.market.search.bean;

/**
 * A suggested keyword: the whole query and the part shown beside the typed text.
 */
public class ContentEntity {
    private String query_s_all;
    private String query_s_sub;

    public String getQuery_s_all() {
        return query_s_all;
    }

    public void setQuery_s_all(String query_s_all) {
        this.query_s_all = query_s_all;
    }

    public String getQuery_s_sub() {
        return query_s_sub;
    }

    public void setQuery_s_sub(String query_s_sub) {
        this.query_s_sub = query_s_sub;
    }
}
