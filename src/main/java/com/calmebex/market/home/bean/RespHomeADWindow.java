package com.calmebex.market.home.bean;

/**
 * Answer of the home pop-up window request.
 */
public class RespHomeADWindow {

    private String title;
    private int type;
    private String content;
    private String picUrl;
    private long lastTime;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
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
