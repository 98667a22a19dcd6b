/*
 * Plain holder of one product line for a cart request: sm_seq, qty, other_qty, type, kind,
 * parent_seq and price_snapshot, all set through setters that check nothing.
 */
package com.calmebex.market.shopcart.bean;

public class Product {
    /**
     * Kept as text; nothing in this class parses or checks it.
     */
    private String price_snapshot;
    private int other_qty;
    private String sm_seq;
    private int type;
    private int kind;
    /**
     * Null until set, like the other String fields, while the int fields default to 0.
     */
    private String parent_seq;
    private int qty;

    public void setKind(int p0) {
        this.kind = p0;
    }

    public void setParent_seq(String p0) {
        this.parent_seq = p0;
    }

    public void setQty(int p0) {
        this.qty = p0;
    }

    public void setOther_qty(int p0) {
        this.other_qty = p0;
    }

    public void setSm_seq(String p0) {
        this.sm_seq = p0;
    }

    public void setType(int p0) {
        this.type = p0;
    }

    public void setPrice_snapshot(String p0) {
        this.price_snapshot = p0;
    }

    public String getPrice_snapshot() {
        return price_snapshot;
    }

    public int getOther_qty() {
        return other_qty;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return kind;
    }

    public String getParent_seq() {
        return parent_seq;
    }

    public int getQty() {
        return qty;
    }

}
