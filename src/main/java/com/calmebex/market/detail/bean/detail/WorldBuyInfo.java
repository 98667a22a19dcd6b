/*
 * Holds a description string and an image string, each stored and returned unchanged by plain
 * accessors.
 */
package com.calmebex.market.detail.bean.detail;

import java.io.Serializable;

public class WorldBuyInfo implements Serializable {
    private String desc;
    private String img;

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
