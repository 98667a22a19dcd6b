/*
 * Data holder with getters and setters for a Merchandise list, a picture base URL, an H5 URL, a
 * countdown, act_seq, TipInfo and a tip URL.
 */
package com.calmebex.market.home.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.ArrayList;

/**
 * 秒杀专题
 *
 */
public class Seckill {

    /**
     * actItems and act_seq start null, unlike the string fields that start empty, so reading them
     * before a set gives null.
     */
    private ArrayList<Merchandise> actItems;
    private String picUrlBase = "";
    private String h5UrlFull = "";
    /**
     * Stored as given; no unit or range is enforced here.
     */
    private int countdown = 0;
    private String act_seq;
    /**
     * tipInfo stays null until set, while tipUrl starts empty.
     */
    private TipInfo tipInfo = null;
    private String tipUrl = "";

    public ArrayList<Merchandise> getActItems() {
        return actItems;
    }

    public void setActItems(ArrayList<Merchandise> actItems) {
        this.actItems = actItems;
    }

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public String getH5UrlFull() {
        return h5UrlFull;
    }

    public void setH5UrlFull(String h5UrlFull) {
        this.h5UrlFull = h5UrlFull;
    }

    /**
     * Setters store what they are passed, null included, so the empty-string defaults last only
     * until a setter runs.
     */
    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getAct_seq() {
        return act_seq;
    }

    public void setAct_seq(String act_seq) {
        this.act_seq = act_seq;
    }

    public TipInfo getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(TipInfo tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }

}
