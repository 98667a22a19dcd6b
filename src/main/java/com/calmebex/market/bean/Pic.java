/*
 * A serializable pair of picture strings, one for the normal state and one for the pressed state,
 * exposed through plain accessors with no validation.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class Pic implements Serializable {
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
