/*
 * Holds a package's PackageInfoTag list. The list stays null until set, and the getter returns
 * that same list.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;
import java.util.List;

public class PackageInfoPre implements Serializable {
    private List<PackageInfoTag> tag_list;

    public List<PackageInfoTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<PackageInfoTag> tag_list) {
        this.tag_list = tag_list;
    }
}
