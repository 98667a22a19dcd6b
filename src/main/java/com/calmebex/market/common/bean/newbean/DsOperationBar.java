/*
 * Holds one operation bar entry: an int type plus a title, a colour, a content text and a phone
 * number. The four strings sit behind plain accessors.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class DsOperationBar implements Serializable {
    /**
     * Starts 0 until it is set; nothing in this class links its value to which of the string
     * fields are filled.
     */
    private int type;
    private String title;
    private String color;
    private String content;
    private String phone;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
