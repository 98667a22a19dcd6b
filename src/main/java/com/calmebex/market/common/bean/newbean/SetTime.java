/*
 * The full constructor stores all three values by reference, while the no-arg one leaves them null
 * to be filled through the setters.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A delivery day offered at checkout (name shown, value sent) with the time ranges of that day.
 */
public class SetTime implements Serializable {
    private String name;
    private String value;
    /**
     * Held by reference; getTimes returns this same list, so edits through it change this object,
     * and it is null after the no-arg constructor.
     */
    private ArrayList<String> times;

    public SetTime() {
    }

    /**
     * No null or empty checks are made; an empty times list is kept as is.
     */
    public SetTime(String name, String value, ArrayList<String> times) {
        this.name = name;
        this.value = value;
        this.times = times;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<String> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<String> times) {
        this.times = times;
    }
}
