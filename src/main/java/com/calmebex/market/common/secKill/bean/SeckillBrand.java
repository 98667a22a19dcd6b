/*
 * A data holder for the brand call's answer: private fields behind plain getters and setters with
 * no checks. getItems and getShare return the held objects themselves, so a caller's changes show
 * here. Both are null until set.
 */
package com.calmebex.market.common.secKill.bean;

import java.util.ArrayList;

/**
 * One page of a brand seckill: background picture and colour, goods, seconds left, page count
 * and what the page shares.
 */
public class SeckillBrand {
    private String bgImg;
    private String bgColor;
    private ArrayList<SeckillMerchandise> items;
    /**
     * leftTime and totalPageCount read 0 until set, like any unset int field.
     */
    private int leftTime;
    private int totalPageCount;
    private SeckillShare share;

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public ArrayList<SeckillMerchandise> getItems() {
        return items;
    }

    public void setItems(ArrayList<SeckillMerchandise> items) {
        this.items = items;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public SeckillShare getShare() {
        return share;
    }

    public void setShare(SeckillShare share) {
        this.share = share;
    }
}
