package com.calmebex.market.shopcart.bean;

import java.io.Serializable;

/** A tag shown on a cart row: its text and colour (#RRGGBB). */
public class TagInfo implements Serializable {
    private String desc;
    private String color;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
