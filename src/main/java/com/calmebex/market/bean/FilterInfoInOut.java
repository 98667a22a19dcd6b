/*
 * Holds an optional Price range and a list of FilterNodeInOut groups, each with its own selected
 * index. clearAllSelected resets both, and hasPrice reports whether a Price object exists at all.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterInfoInOut implements Serializable {
    
    private Price search_price;
    private ArrayList<FilterNodeInOut> filterArray = null;

    public FilterInfoInOut(ArrayList<FilterNodeInOut> filterArray) {
        this.filterArray = filterArray;
    }

    /**
     * Needs filterArray non-null. A price that is set is emptied to "" rather than dropped, so
     * hasPrice stays true afterwards.
     */
    public void clearAllSelected() {
        if (search_price != null) {
            search_price.setMin("");
            search_price.setMax("");
        }
        for (int i=0; i<filterArray.size(); i++) {
        	filterArray.get(i).setSelected(-1);
        }
    }
    public ArrayList<FilterNodeInOut> getFilterArray() {
        return filterArray;
    }

    public Price getSearch_price() {
        return search_price;
    }
    /**
     * Both price getters need search_price non-null, so check hasPrice first.
     */
    public String getSearch_price_max() {
    	return search_price.getMax();
    }
    public String getSearch_price_min() {
    	return search_price.getMin();
    }
    public boolean hasPrice(){
    	return search_price != null;
    }
    
    public void setFilterArray(ArrayList<FilterNodeInOut> filterArray) {
        this.filterArray = filterArray;
    }
    public void setSearch_price(Price search_price) {
        this.search_price = search_price;
    }
    public void setSearch_price(String min, String max) {
        // Replaces any existing Price with a new one rather than updating it, so references taken
        // earlier from getSearch_price keep the old values.
        this.search_price = new Price(min, max);
    }
}
