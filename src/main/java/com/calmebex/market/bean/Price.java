/*
 * A serializable min/max price range held as strings, with getMap turning it into a parameter map.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.HashMap;

public class Price implements Serializable {

    /**
     * Leaves both bounds null, which getMap sends as empty strings.
     */
    public Price() {
    }

    public Price(String min, String max) {
        this.min = min;
        this.max = max;
    }
    private String min;
    private String max;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    /**
     * The range as request parameters: min and max, empty when unset.
     */
    public HashMap<String, Object> getMap() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        // Both keys are always present. For example, new Price("10", null) gives {min=10, max=""}.
        m.put("min", min == null ? "" : min);
        m.put("max", max == null ? "" : max);
        return m;
    }
}
