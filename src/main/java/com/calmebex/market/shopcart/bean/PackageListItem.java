package com.calmebex.market.shopcart.bean;

import java.util.List;

public class PackageListItem {
    private InfoPre info;
    private List<ListItem> list;
    private List<ShopcartItem> shopcartList;
    private String posInListView;
    private String posInPackage;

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

    public String getPosInListView() {
        return posInListView;
    }

    public void setPosInListView(String posInListView) {
        this.posInListView = posInListView;
    }

    public String getPosInPackage() {
        return posInPackage;
    }

    public void setPosInPackage(String posInPackage) {
        this.posInPackage = posInPackage;
    }

}
