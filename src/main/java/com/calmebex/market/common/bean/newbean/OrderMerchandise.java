package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * All fields start as null or 0. price is a String and is stored without parsing.
 */
public class OrderMerchandise implements Serializable {

    private String sm_seq;
    private String name;
    private String activityUrl;
    private String activityName;
    private String activityDiscount;
    private String price;
    private int quantity;
    /**
     * Setters store any int. Nothing here keeps returnQuantity between 0 and quantity.
     */
    private int returnQuantity;// 退货数量

    public String getSm_seq() {

        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {

        this.sm_seq = sm_seq;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getActivityUrl() {

        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {

        this.activityUrl = activityUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDiscount() {
        return activityDiscount;
    }

    public void setActivityDiscount(String activityDiscount) {
        this.activityDiscount = activityDiscount;
    }

    public String getPrice() {

        return price;
    }

    public void setPrice(String price) {

        this.price = price;
    }

    public int getQuantity() {

        return quantity;
    }

    public void setQuantity(int quantity) {

        this.quantity = quantity;
    }

    public int getReturnQuantity() {

        return returnQuantity;
    }

    public void setReturnQuantity(int returnQuantity) {

        this.returnQuantity = returnQuantity;
    }

}
