/*
 * Holds a price filter: min and max strings, preset ranges as "min-max" text, and a filtered flag.
 * The flag starts false with the no-argument constructor and true with the two-argument one.
 * selectAt_price copies one preset into min and max.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Price implements Serializable {

    private static final long serialVersionUID = 1L;
    private String min;
    private String max;
    private ArrayList<String> at_price = new ArrayList<String>();
    private boolean filtered;

    public Price() {
        super();
        filtered = false;
    }

    public Price(String min, String max) {
        super();
        this.min = min;
        this.max = max;
        filtered = true;
    }

    public ArrayList<String> getAt_price() {
        return at_price;
    }

    /**
     * Builds a new HashMap on each call with keys "min" and "max"; a value is null if that bound
     * was never set.
     */
    public Object getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("min", min);
        map.put("max", max);
        return map;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void selectAt_price(int position) {
        // An index outside 0 to size minus 1, which includes any index on an empty list, returns
        // with nothing changed.
        if (position < 0 || position >= at_price.size())
            return;
        // A preset like "100-500" gives min "100", max "500" and sets filtered. Text with no dash
        // or with two, such as "100-200-300", leaves every field unchanged.
        String[] bounds = at_price.get(position).split("-");
        if (bounds.length == 2) {
            min = bounds[0];
            max = bounds[1];
            setFiltered(true);
        }
    }

    /**
     * Copies into the existing list instead of keeping the argument, so a list obtained from
     * getAt_price stays valid; null just empties it.
     */
    public void setAt_price(ArrayList<String> at_price) {
        this.at_price.clear();
        if(at_price!=null)
        {
            this.at_price.addAll(at_price);
        }
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String toString() {
        return String.format("< Price : min = %s , max = %s >", min, max);
    }
}
