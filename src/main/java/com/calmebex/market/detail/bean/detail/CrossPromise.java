/*
 * Holds a title and a list of CrossPromiseItem entries; getItems returns the stored list itself,
 * not a copy, so changes made through it show here too.
 */
package com.calmebex.market.detail.bean.detail;

import java.util.ArrayList;

public class CrossPromise {
    private ArrayList<CrossPromiseItem> items;
    private String title;

    public ArrayList<CrossPromiseItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(ArrayList<CrossPromiseItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
