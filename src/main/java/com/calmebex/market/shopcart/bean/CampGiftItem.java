/*
 * Serializable holder of one campaign gift: its ShopcartMerchandiseOther info plus
 * specificat_list, a list of SpecificatInfo lists.
 */
package com.calmebex.market.shopcart.bean;

import java.util.ArrayList;
import java.util.List;

public class CampGiftItem implements java.io.Serializable {
    private ShopcartMerchandiseOther camp_gift_info;
    /**
     * Null until set; the getter returns the stored list itself, so a caller that changes it
     * changes this item.
     */
    private ArrayList<List<SpecificatInfo>> specificat_list;

    public ShopcartMerchandiseOther getCamp_gift_info() {
        return camp_gift_info;
    }

    public ArrayList<List<SpecificatInfo>> getSpecificat_list() {
        return specificat_list;
    }

    public void setCamp_gift_info(ShopcartMerchandiseOther camp_gift_info) {
        this.camp_gift_info = camp_gift_info;
    }

    public void setSpecificat_list(ArrayList<List<SpecificatInfo>> specificat_list) {
        this.specificat_list = specificat_list;
    }

}
