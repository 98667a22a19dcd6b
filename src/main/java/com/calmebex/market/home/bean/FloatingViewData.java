/*
 * Plain holder of the floating entry's icon, type, url and tab index. Nothing is checked or
 * converted, so an unset int reads as 0 and an unset string as null.
 */
package com.calmebex.market.home.bean;

/**
 * The floating entry of the home page (block type 9).
 */
public class FloatingViewData {

    private String icon;
    private int type;
    private String url;
    private int tabIndex;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
