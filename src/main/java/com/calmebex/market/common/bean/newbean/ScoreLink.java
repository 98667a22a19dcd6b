/*
 * Serializable trio of name, url and picUrl Strings, each with a plain getter and setter and null
 * until set.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class ScoreLink implements Serializable {
    private String name;
    /**
     * Stored as given; the setter does no URL format check.
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
