/*
 * Response that inherits every HomeADWindowInfo field and also holds a separate HomeADWindowInfo.
 * The two are independent, and the setter returns its argument so it can be stored and assigned in
 * one expression.
 */
package com.calmebex.market.home.bean;

/**
 * Answer of the home pop-up window request.
 */
public class RespHomeADWindow extends HomeADWindowInfo {

    private HomeADWindowInfo homeADWindowInfo;

    /** Keeps the window built from this answer and gives it back. */
    public HomeADWindowInfo setHomeADWindowInfo(HomeADWindowInfo homeADWindowInfo) {
        this.homeADWindowInfo = homeADWindowInfo;
        return homeADWindowInfo;
    }

    public HomeADWindowInfo getHomeADWindowInfo() {
        return homeADWindowInfo;
    }
}
