/*
 * Describes one goods row of the cart as the server gives it: ids (rowid and sm_seq), counts and
 * limits as ints, prices, weights and tax as strings, tag lists and campaign data. ShopcartModel
 * reads sm_seq, is_mall and qty when a row is added again, and sm_seq when it collects the cart's
 * goods ids. ShopcartMerchandiseOther extends this class, so every field here also exists on
 * accessories, gifts and collocations.
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.common.bean.newbean.MTag;

import java.util.ArrayList;
import java.util.List;

public class ShopcartMerchandiseMain implements java.io.Serializable {
    private int able_check;
    /**
     * The row's campaign data as CampDataInfo beans, the same type that heads each
     * ShopCartCampItem.
     */
    private ArrayList<CampDataInfo> camp_data;
    private int change_camp;
    private String check_pop_info;
    private String delete_pop_info;
    /**
     * Warranty choices held on the row itself; ShopCartResponInfo also carries warranty lists
     * keyed by rowid.
     */
    private ArrayList<ExtendedWarrantyLlternative> extended_warranty_alternative;
    private int has_similarity_products;
    private String integral_product_points;
    private int is_camp_gift;
    /**
     * Kept as sent. The selection change takes is_check from ShopcartRow, not from this field.
     */
    private int is_check;
    private int is_extended;
    /**
     * Sent as "type" when this row is added again through ShopcartModel.asyncAdd.
     */
    private int is_mall;
    private int is_overseas;
    private int kind;
    /**
     * This limit and the max and min bounds are plain ints; nothing in the class checks qty
     * against them.
     */
    private int limit_qty;
    private int lose_efficacy;
    private int max_select;
    private int min_select;
    /**
     * Money and weight values such as this one are strings, so any sum needs parsing by the code
     * that reads them.
     */
    private String original_subtotal;
    private int other_qty;
    private int product_type;
    /**
     * Re-adding this row sends max(1, qty): a qty of 3 adds 3, and a qty of 0 or less adds 1.
     */
    private int qty;
    /**
     * The server's id of the row, separate from sm_seq, which asyncAdd sends as the goods id.
     */
    private String rowid;
    private String single_weight;
    private String sm_name;
    private String sm_pic;
    private String sm_price;
    /**
     * asyncAdd refuses the row when this is null or empty, and feedBody lists it for every main
     * row.
     */
    private String sm_seq;
    private String specificate;
    private String ssm_limit_desc;
    /**
     * Like total_tag_list, this holds TagInfo, whose getDesc falls back to the MTag name when desc
     * is null.
     */
    private List<TagInfo> tag_list;
    private String taxfee;
    private List<TagInfo> total_tag_list;
    /**
     * Plain MTag, without the desc field that TagInfo adds.
     */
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

    public void setAble_check(int able_check) {
        this.able_check = able_check;
    }

    public void setCamp_data(ArrayList<CampDataInfo> camp_data) {
        this.camp_data = camp_data;
    }

    public void setChange_camp(int change_camp) {
        this.change_camp = change_camp;
    }

    public void setCheck_pop_info(String check_pop_info) {
        this.check_pop_info = check_pop_info;
    }

    public void setDelete_pop_info(String delete_pop_info) {
        this.delete_pop_info = delete_pop_info;
    }

    public void setExtended_warranty_alternative(ArrayList<ExtendedWarrantyLlternative> extended_warranty_alternative) {
        this.extended_warranty_alternative = extended_warranty_alternative;
    }

    public void setHas_similarity_products(int has_similarity_products) {
        this.has_similarity_products = has_similarity_products;
    }

    public void setIntegral_product_points(String integral_product_points) {
        this.integral_product_points = integral_product_points;
    }

    public void setIs_camp_gift(int is_camp_gift) {
        this.is_camp_gift = is_camp_gift;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public void setIs_extended(int is_extended) {
        this.is_extended = is_extended;
    }

    public void setIs_mall(int is_mall) {
        this.is_mall = is_mall;
    }

    public void setIs_overseas(int is_overseas) {
        this.is_overseas = is_overseas;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLimit_qty(int limit_qty) {
        this.limit_qty = limit_qty;
    }

    public void setLose_efficacy(int lose_efficacy) {
        this.lose_efficacy = lose_efficacy;
    }

    public void setMax_select(int max_select) {
        this.max_select = max_select;
    }

    public void setMin_select(int min_select) {
        this.min_select = min_select;
    }

    public void setOriginal_subtotal(String original_subtotal) {
        this.original_subtotal = original_subtotal;
    }

    public void setOther_qty(int other_qty) {
        this.other_qty = other_qty;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public void setSingle_weight(String single_weight) {
        this.single_weight = single_weight;
    }

    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
    }

    public void setSm_pic(String sm_pic) {
        this.sm_pic = sm_pic;
    }

    public void setSm_price(String sm_price) {
        this.sm_price = sm_price;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public void setSpecificate(String specificate) {
        this.specificate = specificate;
    }

    public void setSsm_limit_desc(String ssm_limit_desc) {
        this.ssm_limit_desc = ssm_limit_desc;
    }

    public void setTag_list(List<TagInfo> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTaxfee(String taxfee) {
        this.taxfee = taxfee;
    }

    public void setTotal_tag_list(List<TagInfo> total_tag_list) {
        this.total_tag_list = total_tag_list;
    }

    public void setType_tags(List<MTag> type_tags) {
        this.type_tags = type_tags;
    }

}
