/*
 * Bean for the advert answer's body: second is the splash countdown in seconds and item the
 * adverts in the order given; item stays null until set, so a reader must check it before use.
 */
package com.calmebex.market.start.model;

import com.calmebex.market.start.bean.WelcomItem;

import java.util.List;

/**
 * Body of the start-up advert answer: the adverts (one is a splash ad, more are slides) and how
 * many seconds the splash counts down.
 */
public class WelcomeResponInfo {
    private int second;
    private List<WelcomItem> item;

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public List<WelcomItem> getItem() {
        return item;
    }

    public void setItem(List<WelcomItem> item) {
        this.item = item;
    }
}
