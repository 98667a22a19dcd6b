/*
 * A bare bean holding only a cart row's rowid.
 */
package com.calmebex.market.shopcart.bean;

public class ShopcartMerchandis {
    private String rowid;

    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

}
