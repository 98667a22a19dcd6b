/*
 * Plain holder of one home-block entry. Every accessor reads or writes its field directly with no
 * checks, so unset strings and objects are null and unset ints are 0.
 */
package com.calmebex.market.home.bean;

import java.util.ArrayList;

/**
 * One picture or entry of a home block: its target (type and content), picture, titles and tags.
 */
public class HomeBanner {

    private int type;
    private String content;
    private String picUrl;
    private String title;
    /**
     * A Title object with its own name and colour, kept apart from the plain title string above.
     */
    private Title picTitle;
    /**
     * Stored and returned by reference; setTags does not copy the list.
     */
    private ArrayList<String> tags;
    private String superscript;
    /**
     * The Pic of this package, a subclass of com.calmebex.market.bean.Pic that adds nothing.
     */
    private Pic pic;
    private String color;
    private String parentTitle;
    /**
     * Public, unlike the other fields, and also reachable through getSearchFromType and
     * setSearchFromType; both paths read and write the same field.
     */
    public String searchFromType;
    private int tabIndex;
    /**
     * An int separate from tabIndex; neither is checked against any range.
     */
    private int index;
    /**
     * Names such as btn_url and dateModle carry unchanged into their accessors, getBtn_url and
     * getDateModle.
     */
    private String btn_url;
    private String dateModle;
    /**
     * Held as a plain string, like the abtest field of HomeBlock.
     */
    private String abtest;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Title getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(Title picTitle) {
        this.picTitle = picTitle;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getSuperscript() {
        return superscript;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getBtn_url() {
        return btn_url;
    }

    public void setBtn_url(String btn_url) {
        this.btn_url = btn_url;
    }

    public String getDateModle() {
        return dateModle;
    }

    public void setDateModle(String dateModle) {
        this.dateModle = dateModle;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }
    public String getSearchFromType() {
        return searchFromType;
    }

    public void setSearchFromType(String searchFromType) {
        this.searchFromType = searchFromType;
    }
}
