package com.calmebex.market.shopcart.bean;

import java.util.List;

public class ListItem {
    private PackageInfoPre package_info;
    private List<ShopCartCampItem> shopcartList;

    public PackageInfoPre getPackage_info() {
        return package_info;
    }

    public List<ShopCartCampItem> getShopcartList() {
        return shopcartList;
    }

}
