/*
 * One campaign block of the cart: the campaign's data plus the goods and gifts under it, each as a
 * ShopcartItem. ShopcartModel.feedBody reads only product_list of each block to collect the cart's
 * goods ids and skips gift_list, so gifts never enter that list.
 */
package com.calmebex.market.shopcart.bean;

import java.util.ArrayList;

public class ShopCartCampItem {
    private CampDataInfo camp_info;
    private ArrayList<ShopcartItem> gift_list;
    private ArrayList<ShopcartItem> product_list;

    public CampDataInfo getCamp_info() {
        return camp_info;
    }

    public ArrayList<ShopcartItem> getGift_list() {
        return gift_list;
    }

    public ArrayList<ShopcartItem> getProduct_list() {
        return product_list;
    }

    public void setCamp_info(CampDataInfo camp_info) {
        this.camp_info = camp_info;
    }

    public void setGift_list(ArrayList<ShopcartItem> gift_list) {
        this.gift_list = gift_list;
    }

    public void setProduct_list(ArrayList<ShopcartItem> product_list) {
        this.product_list = product_list;
    }

}
