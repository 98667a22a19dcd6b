/*
 * Pairs the keyword query_s with a phone string through getters and setters; values are stored as
 * given and start null.
 */
package com.calmebex.market.search.bean;

/**
 * A keyword that the server answers with a service phone instead of goods.
 */
public class CustomKeywordEntity {
    private String query_s;
    private String phone;

    public String getQuery_s() {
        return query_s;
    }

    public void setQuery_s(String query_s) {
        this.query_s = query_s;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
