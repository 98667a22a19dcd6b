/*
 * Plain holder of one broadcast line: titles, a type and url pair, and a tab index. Unset strings
 * read as null, and type and tabIndex read as 0.
 */
package com.calmebex.market.home.bean;

/**
 * One news line of the broadcast block.
 */
public class BroadcastItem {

    private String title;
    /**
     * The underscore carries into the names getSub_title and setSub_title.
     */
    private String sub_title;
    private int type;
    private String url;
    private int tabIndex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
