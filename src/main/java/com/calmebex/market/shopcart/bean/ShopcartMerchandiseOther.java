package com.calmebex.market.shopcart.bean;

import com.calmebex.market.common.bean.newbean.MTag;

import java.util.ArrayList;
import java.util.List;

public class ShopcartMerchandiseOther extends ShopcartMerchandiseMain {
    private int has_similarity_products;
    private String index;
    private int is_check;
    private int is_extended;
    private int is_mall;
    private int it_saleqty;
    private int kind;
    private int lose_efficacy;
    private String rowid;
    private String single_weight;
    private String sm_name;
    private String sm_pic;
    private String sm_seq;
    private String specificate;
    private String ssm_limit_desc;
    private List<TagInfo> tag_list;
    private List<TagInfo> total_tag_list;
    private List<MTag> type_tags;
    private String weight;

    public int getHas_similarity_products() {
        return has_similarity_products;
    }

    public String getIndex() {
        return index;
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

    public int getIt_saleqty() {
        return it_saleqty;
    }

    public int getKind() {
        return kind;
    }

    public int getLose_efficacy() {
        return lose_efficacy;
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

    public List<TagInfo> getTotal_tag_list() {
        return total_tag_list;
    }

    public List<MTag> getType_tags() {
        return type_tags;
    }

    public String getWeight() {
        return weight;
    }

    public void setIs_check(int p0) {
        this.is_check = p0;
    }

    public void setSm_name(String p0) {
        this.sm_name = p0;
    }

    public void setSm_pic(String p0) {
        this.sm_pic = p0;
    }

    public void setSm_seq(String p0) {
        this.sm_seq = p0;
    }

    public void setSpecificate(String p0) {
        this.specificate = p0;
    }

    public void setHas_similarity_products(int has_similarity_products) {
        this.has_similarity_products = has_similarity_products;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIs_extended(int is_extended) {
        this.is_extended = is_extended;
    }

    public void setIs_mall(int is_mall) {
        this.is_mall = is_mall;
    }

    public void setIt_saleqty(int it_saleqty) {
        this.it_saleqty = it_saleqty;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLose_efficacy(int lose_efficacy) {
        this.lose_efficacy = lose_efficacy;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public void setSingle_weight(String single_weight) {
        this.single_weight = single_weight;
    }

    public void setSsm_limit_desc(String ssm_limit_desc) {
        this.ssm_limit_desc = ssm_limit_desc;
    }

    public void setTag_list(List<TagInfo> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTotal_tag_list(List<TagInfo> total_tag_list) {
        this.total_tag_list = total_tag_list;
    }

    public void setType_tags(List<MTag> type_tags) {
        this.type_tags = type_tags;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
