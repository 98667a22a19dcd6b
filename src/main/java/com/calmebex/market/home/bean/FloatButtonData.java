/*
 * Plain data holder for a floating button: a title, a button URL and a Pic, each null until set
 * and reached through getters and setters.
 */
package com.calmebex.market.home.bean;

public class FloatButtonData {
    private String title=null;
    private String btn_url=null;
    private Pic pic=null;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getBtn_url() {
        return btn_url;
    }
    public void setBtn_url(String btn_url) {
        this.btn_url = btn_url;
    }
    public Pic getPic() {
        return pic;
    }
    public void setPic(Pic pic) {
        this.pic = pic;
    }
}
