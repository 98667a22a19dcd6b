/*
 * Groups one package's PackageInfoPre with the ShopCartCampItem list under it; both references are
 * null until their setters are called.
 */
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

    public void setPackage_info(PackageInfoPre package_info) {
        this.package_info = package_info;
    }

    public void setShopcartList(List<ShopCartCampItem> shopcartList) {
        this.shopcartList = shopcartList;
    }

}
