package com.calmebex.market.shopcart.bean;

import java.util.ArrayList;

public class CampGiftItem {
    private ShopcartMerchandiseOther camp_gift_info;
    private ArrayList specificat_list;

    public ShopcartMerchandiseOther getCamp_gift_info() {
        return camp_gift_info;
    }

    public ArrayList getSpecificat_list() {
        return specificat_list;
    }

}
