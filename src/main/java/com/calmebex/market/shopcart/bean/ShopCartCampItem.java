package com.calmebex.market.shopcart.bean;

import java.util.ArrayList;

public class ShopCartCampItem {
    private CampDataInfo camp_info;
    private ArrayList<ShopcartItem> gift_list;
    private ArrayList product_list;

    public CampDataInfo getCamp_info() {
        return camp_info;
    }

    public ArrayList<ShopcartItem> getGift_list() {
        return gift_list;
    }

    public ArrayList getProduct_list() {
        return product_list;
    }

}
