/*
 * Holds one delivery tag that PackageTagRow turns into a line: a color string, a desc, and
 * optional "more" link text.
 */
package com.calmebex.market.shopcart.bean;

public class PackageInfoTag {
    private String color;
    /**
     * PackageTagRow skips a tag whose value is 0, and since an int defaults to 0, a tag that is
     * never given this value is hidden.
     */
    private int delivery_name_show;
    private String desc;
    private String getMore;
    /**
     * PackageTagRow shows the link only when this is exactly 1 and the row is not in edit mode.
     */
    private int getMore_show;

    public String getColor() {
        return color;
    }

    public int getDelivery_name_show() {
        return delivery_name_show;
    }

    public String getDesc() {
        return desc;
    }

    public String getGetMore() {
        return getMore;
    }

    public int getGetMore_show() {
        return getMore_show;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDelivery_name_show(int delivery_name_show) {
        this.delivery_name_show = delivery_name_show;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGetMore(String getMore) {
        this.getMore = getMore;
    }

    public void setGetMore_show(int getMore_show) {
        this.getMore_show = getMore_show;
    }

}
