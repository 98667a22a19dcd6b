/*
 * Holds one banner entry as a serializable bean: an int type, a link and a picture URL. Each field
 * is read and written through its own getter and setter, with no checks.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class Banner implements Serializable {
    private int type;
    private String link;
    private String picUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
