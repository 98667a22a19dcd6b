package com.calmebex.market.shopcart.bean;

import java.util.List;

import java.util.ArrayList;

public class ShopCartResponInfo {
    private int count;
    private int is_seperate;
    private String amount;
    private String cart_announcement;
    private List<ErrorListItem> error_list;
    private String freight_free_info;
    private int is_freight_free;
    private int is_overseas;
    private int is_pop;
    private List<PackageListItem> package_list;
    private String pop_desc_part_buy;
    private PopInfo pop_info;
    private String pop_up;
    private int skip_type;
    private String total_price_info;
    private String unable_buy_pop_desc;
    private String unable_buy_pop_desc_other;
    private ArrayList<String> unable_buy_product_list;
    private String vvip_desc;
    private String vvip_total_price_desc;

    public String getAmount() {
        return amount;
    }

    public String getCart_announcement() {
        return cart_announcement;
    }

    public List<ErrorListItem> getError_list() {
        return error_list;
    }

    public String getFreight_free_info() {
        return freight_free_info;
    }

    public int getIs_freight_free() {
        return is_freight_free;
    }

    public int getIs_overseas() {
        return is_overseas;
    }

    public int getIs_pop() {
        return is_pop;
    }

    public List<PackageListItem> getPackage_list() {
        return package_list;
    }

    public String getPop_desc_part_buy() {
        return pop_desc_part_buy;
    }

    public PopInfo getPop_info() {
        return pop_info;
    }

    public String getPop_up() {
        return pop_up;
    }

    public int getSkip_type() {
        return skip_type;
    }

    public String getTotal_price_info() {
        return total_price_info;
    }

    public String getUnable_buy_pop_desc() {
        return unable_buy_pop_desc;
    }

    public String getUnable_buy_pop_desc_other() {
        return unable_buy_pop_desc_other;
    }

    public ArrayList<String> getUnable_buy_product_list() {
        return unable_buy_product_list;
    }

    public String getVvip_desc() {
        return vvip_desc;
    }

    public String getVvip_total_price_desc() {
        return vvip_total_price_desc;
    }

    public int getCount() {
        return count;
    }

    public int getIs_seperate() {
        return is_seperate;
    }

}
