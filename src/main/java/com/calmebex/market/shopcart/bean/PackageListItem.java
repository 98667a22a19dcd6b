/*
 * Groups a package's InfoPre with its ListItem entries and its ShopcartItem list; posInListView
 * and posInPackage are public ints without accessors and stay 0 until assigned.
 */
package com.calmebex.market.shopcart.bean;

import java.util.List;

public class PackageListItem {
    private InfoPre info;
    private List<ListItem> list;
    private List<ShopcartItem> shopcartList;
    public int posInListView;
    public int posInPackage;

    public InfoPre getInfo() {
        return info;
    }

    public List<ListItem> getList() {
        return list;
    }

    public List<ShopcartItem> getShopcartList() {
        return shopcartList;
    }

    public void setInfo(InfoPre info) {
        this.info = info;
    }

    public void setList(List<ListItem> list) {
        this.list = list;
    }

    public void setShopcartList(List<ShopcartItem> shopcartList) {
        this.shopcartList = shopcartList;
    }

}
