/*
 * Holds a search price range and a list of FilterArray groups, and turns them into nested HashMap
 * and ArrayList structures. getMap converts every group with all its options through
 * FilterArray.getMap. getSelectedMap asks each group for only its chosen option. A key is added
 * only when its source field is non-null, so an unset price or group list is absent from the
 * result rather than present as null.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Filter implements Serializable {
    private static final long serialVersionUID = 1L;
    private Price search_price = null;
    private ArrayList<FilterArray> filterArray = null;

    public Filter() {
    }
    
    public Filter(Price search_price, ArrayList<FilterArray> filterArray) {
        this.search_price = search_price;
        this.filterArray = filterArray;
    }

    public ArrayList<FilterArray> getFilterArray() {
        return filterArray;
    }

    /**
     * Returns Object rather than Map, so callers must cast to read the search_price and
     * filterArray keys.
     */
    public Object getMap() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        if (search_price != null)
            m.put("search_price", search_price.getMap());
        if (filterArray != null) {
            ArrayList<Object> a = new ArrayList<Object>();
            // Each group's getMap walks its child list, so a group whose child list is null throws
            // here.
            for (FilterArray f : filterArray) {
                a.add(f.getMap());
            }
            m.put("filterArray", a);
        }
        return m;
    }

    public Price getSearch_price() {
        return search_price;
    }

    /**
     * Keeps only groups whose selected index is 0 or more, each with its selected option only. If
     * filterArray is non-null but nothing is selected, the key is still present with an empty list.
     */
    public Object getSelectedMap() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        if (search_price != null)
            m.put("search_price", search_price.getMap());
        if (filterArray != null) {
            ArrayList<Object> a = new ArrayList<Object>();
            for (FilterArray f : filterArray) {
                if (f.getSeletedIndex() >= 0)
                    a.add(f.getSelectedMap());
            }
            m.put("filterArray", a);
        }
        return m;
    }

    public void setFilterArray(ArrayList<FilterArray> filterArray) {
        this.filterArray = filterArray;
    }

    public void setSearch_price(Price search_price) {
        this.search_price = search_price;
    }
}
