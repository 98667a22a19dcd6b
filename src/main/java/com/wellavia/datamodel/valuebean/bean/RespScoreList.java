/*
 * Carries a page of score records with summary values: a ScoreInfo list, a total count and a page
 * count, three score strings, two ScoreLink objects, a year and a rule URL. The ints default to 0,
 * and the fields not set by the constructor start null. Unlike the other setters, setPointList
 * appends to the existing list, so repeated calls accumulate records.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.common.bean.newbean.ScoreLink;

import com.calmebex.market.bean.ScoreInfo;

import java.util.ArrayList;

public class RespScoreList {
    private ArrayList<ScoreInfo> pointList;
    int totalNum;
    String allScore;
    String waitScore;
    String expireScore;
    int total_page;

    /**
     * Makes the list and the three score strings non-null, so callers can read them without null
     * checks until a setter stores null.
     */
    public RespScoreList() {
        pointList = new ArrayList<ScoreInfo>();
        allScore = "";
        waitScore = "";
        expireScore = "";
    }

    public String getAllScore() {
        return allScore;
    }

    public String getExpireScore() {
        return expireScore;
    }

    public ArrayList<ScoreInfo> getPointList() {
        return pointList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotal_page() {
        return total_page;
    }

    public String getWaitScore() {
        return waitScore;
    }

    public void setAllScore(String allScore) {
        this.allScore = allScore;
    }

    public void setExpireScore(String expireScore) {
        this.expireScore = expireScore;
    }

    /**
     * Appends rather than replaces, so two calls with 10 records each leave 20 entries. Passing
     * null makes addAll throw NullPointerException.
     */
    public void setPointList(ArrayList<ScoreInfo> pointList) {
        this.pointList.addAll(pointList);
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setWaitScore(String waitScore) {
        this.waitScore = waitScore;
    }


    private ScoreLink earnScore;

    public ScoreLink getEarnScore() {
        return earnScore;
    }

    public void setEarnScore(ScoreLink earnScore) {
        this.earnScore = earnScore;
    }

    private ScoreLink useScore;

    public ScoreLink getUseScore() {
        return useScore;
    }

    public void setUseScore(ScoreLink useScore) {
        this.useScore = useScore;
    }

    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String scoreruleUrl;

    public String getScoreruleUrl() {
        return scoreruleUrl;
    }

    public void setScoreruleUrl(String scoreruleUrl) {
        this.scoreruleUrl = scoreruleUrl;
    }
}
