/*
 * A plain mutable holder for one item record: eight private fields, each with a getter and a
 * setter that store and return the value as given, with no checks or conversion. Price-like fields
 * are kept as strings, so any arithmetic or formatting is left to callers.
 */
package com.calmebex.market.bean;

/**
 * Unlike most of its neighbours this class does not implement Serializable, so it cannot pass
 * through Java serialization as it stands.
 */
public class ShakeItem {
    /**
     * No constructor assigns defaults, so the int fields read as 0 and the String fields as null
     * until their setters run.
     */
    private int is_orgi_item;
    private String it_mprice;
    private int shake_type;
    private int shipType;
    private String sm_name;
    private String sm_pic;
    private String sm_price;
    private String sm_seq;

    public int getIs_orgi_item() {
        return this.is_orgi_item;
    }

    public String getIt_mprice() {
        return this.it_mprice;
    }

    public int getShake_type() {
        return this.shake_type;
    }

    public int getShipType() {
        return this.shipType;
    }

    public String getSm_name() {
        return this.sm_name;
    }

    public String getSm_pic() {
        return this.sm_pic;
    }

    public String getSm_price() {
        return this.sm_price;
    }

    public String getSm_seq() {
        return this.sm_seq;
    }

    public void setIs_orgi_item(int is_orgi_item) {
        this.is_orgi_item = is_orgi_item;
    }

    public void setIt_mprice(String it_mprice) {
        this.it_mprice = it_mprice;
    }

    public void setShake_type(int shake_type) {
        this.shake_type = shake_type;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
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
}
