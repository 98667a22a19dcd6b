/*
 * Carries an activity listing: Merchandise items, ActivityData entries, a countdown, a picture URL
 * base and a total page count. The lists are typed as List, so any List implementation can be
 * stored, and both stay null until set. countdown and totalPageCount default to 0, and nothing
 * here checks their range.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.ActivityData;

import java.util.List;

public class SecKillEntity {
    private List<Merchandise> actItems;
    private List<ActivityData> activities;
    private int countdown;

    private String picUrlBase;

    private int totalPageCount;

    public List<Merchandise> getActItems() {
        return actItems;
    }

    public List<ActivityData> getActivities() {
        return activities;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setActItems(List<Merchandise> actItems) {
        this.actItems = actItems;
    }

    public void setActivities(List<ActivityData> activities) {
        this.activities = activities;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

}
