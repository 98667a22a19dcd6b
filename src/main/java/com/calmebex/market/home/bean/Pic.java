package com.calmebex.market.home.bean;

/**
 * A picture with its normal and pressed state URLs.
 */
public class Pic {

    private String normal;
    private String pressed;

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getPressed() {
        return pressed;
    }

    public void setPressed(String pressed) {
        this.pressed = pressed;
    }
}
