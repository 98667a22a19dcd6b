package com.calmebex.market.common.secKill.bean;

import java.util.ArrayList;

/**
 * One page of a seckill tab: its goods, banners, the activity's text, the seconds left and the
 * page count.
 */
public class SeckillList {
    private ArrayList<SeckillMerchandise> items;
    private ArrayList<SeckillBanner> banner;
    private String activityDesc;
    private int leftTime;
    private int totalPageCount;

    public ArrayList<SeckillMerchandise> getItems() {
        return items;
    }

    public void setItems(ArrayList<SeckillMerchandise> items) {
        this.items = items;
    }

    public ArrayList<SeckillBanner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<SeckillBanner> banner) {
        this.banner = banner;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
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

    /**
     * A banner: its picture and where it leads (type, with content as the goods id, keyword, page
     * or url that the type needs).
     */
    public static class SeckillBanner {
        private String picUrl;
        private int type;
        private String content;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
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
    }
}
