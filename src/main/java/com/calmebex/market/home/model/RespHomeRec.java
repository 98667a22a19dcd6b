/*
 * Holds one home recommendation answer whose goods list grows as pages arrive, plus the next page
 * value, the end marker and a picture URL base; only the list setter has logic.
 */
package com.calmebex.market.home.model;

import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.ArrayList;

/**
 * Answer of the home recommendation list, page by page: the goods, the next page and whether it is the end (end 0 means more).
 */
public class RespHomeRec {

    private ArrayList<Merchandise> recommendList;
    private ArrayList<Merchandise> temRecommendList;
    private int next;
    private int end;
    private String picUrlBase;

    public ArrayList<Merchandise> getRecommendList() {
        return recommendList;
    }

    /** The first answer sets the list; a later page's goods are added to it (HomeRecModel feeds page by page). */
    public void setRecommendList(ArrayList<Merchandise> recommendList) {
        // The first non-null list passed is kept as it is, and later pages are added into that
        // same object, so the caller's first list grows too; for example, pages of 10 and 10 give
        // 20.
        if (this.recommendList == null) {
            this.recommendList = recommendList;
        } else if (recommendList != null && recommendList != this.recommendList) {
            this.recommendList.addAll(recommendList);
        }
    }

    public ArrayList<Merchandise> getTemRecommendList() {
        return temRecommendList;
    }

    public void setTemRecommendList(ArrayList<Merchandise> temRecommendList) {
        this.temRecommendList = temRecommendList;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }
}
