package com.calmebex.market.common.shake.bean;

/**
 * The answer to taking a shaken coupon or asking for its code: state 0 is success, and info is
 * the server's message.
 */
public class ShakeResult {
    private int state;
    private String info;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
