/*
 * Serializable holder of a name, a price, an int status with its description, and a message, each
 * stored as given by a plain setter.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class PreSell implements Serializable {
    private String name;
    /**
     * Kept as a String, so it needs parsing before any arithmetic.
     */
    private String price;
    /**
     * Set independently of statusDesc; nothing keeps the text in step with the number, and an
     * unset status reads 0.
     */
    private int status;
    private String statusDesc;
    private String msg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
