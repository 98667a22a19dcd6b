/*
 * Plain holder of one campaign gift pick: index, kind, qty, sm_seq and type, each set through its
 * own setter with no checks.
 */
package com.calmebex.market.shopcart.bean;

public class CampGiftProduct {
    /**
     * Unset fields keep Java defaults: null for index and sm_seq, and 0 for kind, qty and type.
     */
    private String index;
    private int kind;
    private int qty;
    private String sm_seq;
    private int type;

    public void setKind(int p0) {
        this.kind = p0;
    }

    public void setQty(int p0) {
        this.qty = p0;
    }

    public void setSm_seq(String p0) {
        this.sm_seq = p0;
    }

    public void setType(int p0) {
        this.type = p0;
    }

    public void setIndex(String p0) {
        this.index = p0;
    }

    public String getIndex() {
        return index;
    }

    public int getKind() {
        return kind;
    }

    public int getQty() {
        return qty;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public int getType() {
        return type;
    }

}
