/*
 * Category options in the filter tree, with cp_seq stored as the base seq and cp_name as the base
 * name. Because they are single choice, selectChild keeps exactly one pick in each category group.
 */
package com.calmebex.market.search.model;

import java.util.List;

/**
 * A category: the group (no seq), a first level entry (cp_seq with its second level entries) or
 * a second level entry (cp_seq and si_seq). One category is picked at a time.
 */
public class CateFilter extends BaseFilter {

    private String si_seq = "";

    public CateFilter(String cp_seq, String cp_name) {
        super(cp_seq, cp_name);
    }

    public CateFilter(String cp_seq, String cp_name, String si_seq) {
        super(cp_seq, cp_name);
        // A null si_seq is stored as "", and the two-argument constructor also leaves it "".
        this.si_seq = si_seq == null ? "" : si_seq;
    }

    public CateFilter(String cp_seq, String cp_name, List<BaseFilter> children) {
        super(cp_seq, cp_name);
        // addChildren makes this entry the parent of each child, and a null list adds nothing.
        addChildren(children);
    }

    public String getCp_seq() {
        return getSeq();
    }

    public String getCp_name() {
        return getName();
    }

    public String getSi_seq() {
        return si_seq;
    }

    @Override
    protected boolean isSingleChoice() {
        return true;
    }
}
