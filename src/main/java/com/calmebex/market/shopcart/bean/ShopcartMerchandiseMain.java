package com.calmebex.market.shopcart.bean;

import com.calmebex.market.common.bean.newbean.MTag;

import java.util.ArrayList;
import java.util.List;

public class ShopcartMerchandiseMain {
    private int able_check;
    private ArrayList<CampDataInfo> camp_data;
    private int change_camp;
    private String check_pop_info;
    private String delete_pop_info;
    private ArrayList<ExtendedWarrantyLlternative> extended_warranty_alternative;
    private int has_similarity_products;
    private String integral_product_points;
    private int is_camp_gift;
    private int is_check;
    private int is_extended;
    private int is_mall;
    private int is_overseas;
    private int kind;
    private int limit_qty;
    private int lose_efficacy;
    private int max_select;
    private int min_select;
    private String original_subtotal;
    private int other_qty;
    private int product_type;
    private int qty;
    private String rowid;
    private String single_weight;
    private String sm_name;
    private String sm_pic;
    private String sm_price;
    private String sm_seq;
    private String specificate;
    private String ssm_limit_desc;
    private List<TagInfo> tag_list;
    private String taxfee;
    private List<TagInfo> total_tag_list;
    private List<MTag> type_tags;

    public int getAble_check() {
        return able_check;
    }

    public ArrayList<CampDataInfo> getCamp_data() {
        return camp_data;
    }

    public int getChange_camp() {
        return change_camp;
    }

    public String getCheck_pop_info() {
        return check_pop_info;
    }

    public String getDelete_pop_info() {
        return delete_pop_info;
    }

    public ArrayList<ExtendedWarrantyLlternative> getExtended_warranty_alternative() {
        return extended_warranty_alternative;
    }

    public int getHas_similarity_products() {
        return has_similarity_products;
    }

    public String getIntegral_product_points() {
        return integral_product_points;
    }

    public int getIs_camp_gift() {
        return is_camp_gift;
    }

    public int getIs_check() {
        return is_check;
    }

    public int getIs_extended() {
        return is_extended;
    }

    public int getIs_mall() {
        return is_mall;
    }

    public int getIs_overseas() {
        return is_overseas;
    }

    public int getKind() {
        return kind;
    }

    public int getLimit_qty() {
        return limit_qty;
    }

    public int getLose_efficacy() {
        return lose_efficacy;
    }

    public int getMax_select() {
        return max_select;
    }

    public int getMin_select() {
        return min_select;
    }

    public String getOriginal_subtotal() {
        return original_subtotal;
    }

    public int getOther_qty() {
        return other_qty;
    }

    public int getProduct_type() {
        return product_type;
    }

    public int getQty() {
        return qty;
    }

    public String getRowid() {
        return rowid;
    }

    public String getSingle_weight() {
        return single_weight;
    }

    public String getSm_name() {
        return sm_name;
    }

    public String getSm_pic() {
        return sm_pic;
    }

    public String getSm_price() {
        return sm_price;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public String getSpecificate() {
        return specificate;
    }

    public String getSsm_limit_desc() {
        return ssm_limit_desc;
    }

    public List<TagInfo> getTag_list() {
        return tag_list;
    }

    public String getTaxfee() {
        return taxfee;
    }

    public List<TagInfo> getTotal_tag_list() {
        return total_tag_list;
    }

    public List<MTag> getType_tags() {
        return type_tags;
    }

}
