/*
 * Serializable bean for one spec choice of a goods: a colour and its picture, a name, a size and
 * an sm_seq. All values are strings kept as sent, and nothing here parses or checks them. sm_seq
 * is the same kind of key that ShopcartModel sends when adding goods.
 */
package com.calmebex.market.shopcart.bean;

public class SpecificatInfo implements java.io.Serializable {
    private String color;
    private String it_color_pic;
    private String it_name;
    private String it_size;
    private String sm_seq;

    public String getColor() {
        return color;
    }

    public String getIt_color_pic() {
        return it_color_pic;
    }

    public String getIt_name() {
        return it_name;
    }

    public String getIt_size() {
        return it_size;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIt_color_pic(String it_color_pic) {
        this.it_color_pic = it_color_pic;
    }

    public void setIt_name(String it_name) {
        this.it_name = it_name;
    }

    public void setIt_size(String it_size) {
        this.it_size = it_size;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

}
