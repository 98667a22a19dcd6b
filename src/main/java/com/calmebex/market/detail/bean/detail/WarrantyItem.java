package com.calmebex.market.detail.bean.detail;

public class WarrantyItem {
    private WarrantyContent content;
    private String icon;
    private String title;
    private boolean selected;
    private int butQty;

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

}
