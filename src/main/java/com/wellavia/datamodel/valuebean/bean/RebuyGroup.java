/*
 * Pairs a time string with the Merchandise list for that group. Both stay null until set, and the
 * setter keeps the caller's list.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

public class RebuyGroup {
    private String time;
    private ArrayList<Merchandise> merchandise;

    public ArrayList<Merchandise> getMerchandise() {
        return merchandise;
    }

    public String getTime() {
        return time;
    }

    public void setMerchandise(ArrayList<Merchandise> merchandise) {
        this.merchandise = merchandise;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
