/*
 * Holds a warranty option's description and price, both as unparsed strings with plain getters and
 * setters.
 */
package com.calmebex.market.detail.bean.detail;

import java.io.Serializable;

public class WarrantyContent implements Serializable {
    private String desc;
    private String price;

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
