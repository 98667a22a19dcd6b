/*
 * Serializable holder of the seckill tip's name, colour, background colour, form and link, with
 * plain accessors.
 */
package com.calmebex.market.home.bean;

import java.io.Serializable;

/**
 * The tip of the seckill block: text, colours, form and link.
 */
public class TipInfo implements Serializable {
    /**
     * Fixed at 1, so Java serialization treats older and newer forms of this class as compatible;
     * added fields then read as defaults and removed ones are dropped instead of failing.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String color;
    private String bgcolor;
    private int form;
    private String rlink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public String getRlink() {
        return rlink;
    }

    public void setRlink(String rlink) {
        this.rlink = rlink;
    }
}
