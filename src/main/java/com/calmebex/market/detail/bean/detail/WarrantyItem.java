/*
 * Holds one warranty option: its content (description and price), icon and title, plus a selected
 * flag, a quantity and a row id. Accessors store and return values as given. The selected flag and
 * the quantity are independent fields, and nothing keeps them consistent.
 */
package com.calmebex.market.detail.bean.detail;

import java.io.Serializable;

public class WarrantyItem implements Serializable {
    private WarrantyContent content;
    private String icon;
    private String title;
    private boolean selected;
    /**
     * Starts at 0 until setButQty runs; no bound is checked, so negative values are kept.
     */
    private int butQty;
    private String rowid;

    public WarrantyContent getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setButQty(int p0) {
        this.butQty = p0;
    }

    public void setSelected(boolean p0) {
        this.selected = p0;
    }

    public void setContent(WarrantyContent content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getButQty() {
        return butQty;
    }

    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

}
