/*
 * BaseFilter subclass that exposes the seq under the at_seq name and adds a separate key string
 * that sits beside it.
 */
package com.calmebex.market.search.model;

/**
 * A filter group by attribute (at_seq), or the delivery area (form 3) with the area text as key,
 * or a button of the button row (form 4) with its request key.
 */
public class PropFilter extends BaseFilter {

    /**
     * Starts as an empty string, and setKey turns null into an empty string, so getKey never
     * returns null.
     */
    private String key = "";

    public PropFilter(String at_seq, String name) {
        super(at_seq, name);
    }

    public String getAt_seq() {
        return getSeq();
    }

    public void setAt_seq(String at_seq) {
        setSeq(at_seq);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }
}
