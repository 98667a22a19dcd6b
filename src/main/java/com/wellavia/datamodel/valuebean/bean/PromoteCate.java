/*
 * Holds a promotion picture with a title, a picture URL, a target URL and a list of CateKeyword
 * entries. The no-argument constructor leaves all four null. The four-argument one takes picTitle,
 * picUrl, targetUrl and the list in that order, which differs from the field order.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

public class PromoteCate {
    private String picTitle;
    private ArrayList<CateKeyword> CateKeywordList = null;
    private String targetUrl;
    private String picUrl;

    public PromoteCate() {

    }

    public PromoteCate(String picTitle, String picUrl, String targetUrl, ArrayList<CateKeyword> ck) {
        super();
        this.picTitle = picTitle;
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
        this.CateKeywordList = ck;

    }

    public ArrayList<CateKeyword> getCateKeywordList() {
        return CateKeywordList;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Stores the caller's list directly, so later changes to it show through getCateKeywordList.
     */
    public void setCateKeywordList(ArrayList<CateKeyword> ck) {
        this.CateKeywordList = ck;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
