/*
 * Serializable wrapper around one list of ShopcartItem; the list is null until setShopcartList
 * runs, and both accessors pass the same reference through without copying.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageListItem implements Serializable {
    private ArrayList<ShopcartItem> shopcartList;

    public ArrayList<ShopcartItem> getShopcartList() {
        return shopcartList;
    }

    public void setShopcartList(ArrayList<ShopcartItem> shopcartList) {
        this.shopcartList = shopcartList;
    }
}
