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

}
