/*
 * Holds cp_seq and cp_name through getters and setters; both start null and are stored exactly as
 * given, with no null check.
 */
package com.calmebex.market.search.bean;

/**
 * A category suggested for the typed keyword.
 */
public class CategoryEntity {
    private String cp_seq;
    private String cp_name;

    public String getCp_seq() {
        return cp_seq;
    }

    public void setCp_seq(String cp_seq) {
        this.cp_seq = cp_seq;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }
}
