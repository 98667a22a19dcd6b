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

}
