/*
 * Serializable row entry that pairs a row id with either a quantity or a checked flag stored as 1
 * or 0. Every constructor first sets rowid to "", qty to 0 and isCheck to 0. The two-argument
 * forms then overwrite only the fields they take, so a quantity row keeps isCheck 0 and a check
 * row keeps qty 0.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class ShopcartRow implements Serializable {
    private int isCheck;
    private int qty;
    private String rowid;

    public ShopcartRow() {
        this.rowid = "";
        this.qty = 0;
        this.isCheck = 0;
    }

    public ShopcartRow(String rowid, int qty) {
        this.rowid = "";
        this.qty = 0;
        this.isCheck = 0;
        this.rowid = rowid;
        this.qty = qty;
    }

    /**
     * true becomes 1 and false becomes 0, while setIsCheck stores any int given to it with no such
     * mapping.
     */
    public ShopcartRow(String rowid, boolean checked) {
        this.rowid = "";
        this.qty = 0;
        this.isCheck = 0;
        this.rowid = rowid;
        this.isCheck = checked ? 1 : 0;
    }

    public int getIsCheck() {
        return this.isCheck;
    }

    public int getQty() {
        return this.qty;
    }

    public String getRowid() {
        return this.rowid;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }
}
