/*
 * Holds the gifts picked for one campaign: ShopcartModel.asyncCampGiftChoose sends camp_seq and
 * the product_list as they stand, and observers then get UPDATE_CAMP_GIFT.
 */
package com.calmebex.market.shopcart.bean;

import java.util.List;

public class RequestDataCartCampGiftChoose {
    private String camp_seq;
    private List<CampGiftProduct> product_list;

    public void setCamp_seq(String p0) {
        this.camp_seq = p0;
    }

    public void setProduct_list(List<CampGiftProduct> p0) {
        this.product_list = p0;
    }

    public String getCamp_seq() {
        return camp_seq;
    }

    public List<CampGiftProduct> getProduct_list() {
        return product_list;
    }

}
