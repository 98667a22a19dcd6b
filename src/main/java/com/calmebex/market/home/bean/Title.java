/*
 * Holds a name and a colour string; the setter takes any string, so nothing here enforces the
 * colour form.
 */
package com.calmebex.market.home.bean;

/**
 * A title with its colour (#rrggbb).
 */
public class Title {

    private String name;
    private String color;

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
}
