/*
 * Plain holder of a shop's name, logo, message, link and picture list, with no checks in any
 * accessor.
 */
package com.calmebex.market.home.bean;

import java.util.ArrayList;

/**
 * A shop shown in the store block.
 */
public class Store {

    private String name;
    private String logo;
    private String message;
    private String link;
    /**
     * Stored by reference in setPicList and returned as is, so a change made through either side
     * shows in the other; it is null until set.
     */
    private ArrayList<String> picList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }
}
