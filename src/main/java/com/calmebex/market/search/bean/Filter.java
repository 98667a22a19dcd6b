/*
 * A serializable description of one filter from the search answer, with form choosing how the rest
 * is read: distribution for form 3, and children for the grouped forms. All fields start empty:
 * form and hasChildNodes at 0, children and distribution null.
 */
package com.calmebex.market.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter of the search answer: form 3 the delivery area, form 4 the button row, other forms
 * groups of FilterArray when hasChildNodes is not 0.
 */
public class Filter implements Serializable {

    /**
     * A fixed serial version keeps serialized filters readable as long as the fields do not
     * change.
     */
    private static final long serialVersionUID = 1L;

    private int form;
    /**
     * This is an int rather than a boolean; per the class comment, any value other than 0 means
     * the children are present.
     */
    private int hasChildNodes;
    private ArrayList<FilterArray> children;
    private Distribution distribution;

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public int getHasChildNodes() {
        return hasChildNodes;
    }

    public void setHasChildNodes(int hasChildNodes) {
        this.hasChildNodes = hasChildNodes;
    }

    public ArrayList<FilterArray> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<FilterArray> children) {
        this.children = children;
    }

    public Distribution getDistribution() {
        return distribution;
    }

    public void setDistribution(Distribution distribution) {
        this.distribution = distribution;
    }
}
