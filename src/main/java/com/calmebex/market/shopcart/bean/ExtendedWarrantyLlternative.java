/*
 * Plain holder for one extended warranty option: a description, a price as text, a quantity and a
 * rowid. Every field stays null or 0 until its setter runs.
 */
package com.calmebex.market.shopcart.bean;

public class ExtendedWarrantyLlternative {
    private String desc;
    private String price;
    private int qty;
    private String rowid;

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public int getQty() {
        return qty;
    }

    public String getRowid() {
        return rowid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

}
