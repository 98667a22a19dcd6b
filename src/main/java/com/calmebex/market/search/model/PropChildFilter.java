/*
 * A thin BaseFilter subclass whose constructor passes the av_seq through as the seq, with no state
 * of its own.
 */
package com.calmebex.market.search.model;

/**
 * One attribute value (av_seq) of a PropFilter group; "" seq is the group's "all" entry.
 */
public class PropChildFilter extends BaseFilter {

    public PropChildFilter(String av_seq, String name) {
        super(av_seq, name);
    }
}
