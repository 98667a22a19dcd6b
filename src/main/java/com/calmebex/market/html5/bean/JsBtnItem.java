/*
 * Plain bean for one button: a name, an icon URL, an integer item_type and a nested JsBtnValue for
 * its action, each with a get/set pair named after the snake_case field.
 */
package com.calmebex.market.html5.bean;

/**
 * One navigation button item that a page sets through the JS bridge.
 */
public class JsBtnItem {

    private String name;
    private String icon_url;
    /**
     * Defaults to 0 when unset; req_value stays null until it is set, so readers must check it.
     */
    private int item_type;
    private JsBtnValue req_value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public JsBtnValue getReq_value() {
        return req_value;
    }

    public void setReq_value(JsBtnValue req_value) {
        this.req_value = req_value;
    }
}
