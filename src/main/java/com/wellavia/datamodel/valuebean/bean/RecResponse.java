/*
 * Carries a recommendation result: a picture URL base, a type string and a list of RecommendInfo
 * entries. The list starts empty, so getRecommendList is non-null on a fresh object.
 * setRecommendList replaces the reference, though, and can store null.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String picUrlBase;
    private String type;
    private ArrayList<RecommendInfo> recommendList = new ArrayList<RecommendInfo>();

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public ArrayList<RecommendInfo> getRecommendList() {
        return recommendList;
    }

    public String getType() {
        return type;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }

    public void setRecommendList(ArrayList<RecommendInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
