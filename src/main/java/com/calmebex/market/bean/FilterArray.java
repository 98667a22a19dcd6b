/*
 * Holds one filter group: an at_seq, an at_name, a list of FilterNode options and the index of the
 * chosen option. getMap renders the group with all options, getSelectedMap renders it with at most
 * the chosen one, and getSeletedValue returns the chosen node or null.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FilterArray implements Serializable {
    private static final long serialVersionUID = 1L;
    private String at_seq;
    private String at_name;
    private ArrayList<FilterNode> child;
    /**
     * -1 marks no choice. setSeletedIndex stores any value without checking it against child.
     */
    private int mSelectedIndex = -1;

    public FilterArray() {
    }
    
    public FilterArray(String at_seq, String at_name, ArrayList<FilterNode> child) {
        this.at_seq = at_seq;
        this.at_name = at_name;
        this.child = child;
    }

    public String getAt_name() {
        return at_name;
    }

    public String getAt_seq() {
        return at_seq;
    }

    public ArrayList<FilterNode> getChild() {
        return child;
    }

    public Object getMap() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("at_seq", at_seq);
        m.put("at_name", at_name);
        ArrayList<Object> a = new ArrayList<Object>();
        // Needs child non-null; a null list throws NullPointerException here.
        for ( FilterNode f : child ) {
            a.add(f.getMap());
        }
        m.put("child", a);
        return m;
    }

    public Object getSelectedMap() {
        HashMap<String , Object> m = new HashMap<String, Object>();
        m.put("at_seq",at_seq);
        m.put("at_name",at_name);
        ArrayList<Object> a = new ArrayList<Object>();
        // Unlike getSeletedValue, this checks only that the index is not negative, so it needs
        // child non-null and the index below child.size().
        if (mSelectedIndex >= 0)
            a.add(child.get(mSelectedIndex).getMap());
        m.put("child", a);
        return m;
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public FilterNode getSeletedValue() {
        // Returns null for -1, a null list or an index past the end; for example, index 2 on a
        // two-node list gives null.
        return  mSelectedIndex >= 0 && child != null && mSelectedIndex < child.size() ? child.get(mSelectedIndex) : null;
    }

    public void setAt_name(String at_name) {
        this.at_name = at_name;
    }

    public void setAt_seq(String at_seq) {
        this.at_seq = at_seq;
    }

    public void setChild(ArrayList<FilterNode> child) {
        this.child = child;
    }

    public void setSeletedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }
  
}
