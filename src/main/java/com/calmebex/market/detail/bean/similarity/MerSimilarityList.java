/*
 * Similar goods: a list of RecommendInfo entries and a picUrlBase string beside them.
 * getRecommendList returns the stored list itself, not a copy, and both fields are null until set.
 */
package com.calmebex.market.detail.bean.similarity;

import com.calmebex.market.common.bean.newbean.RecommendInfo;
import java.util.ArrayList;

public class MerSimilarityList {
    private String picUrlBase;
    private ArrayList<RecommendInfo> recommendList;

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public ArrayList<RecommendInfo> getRecommendList() {
        return recommendList;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }

    public void setRecommendList(ArrayList<RecommendInfo> recommendList) {
        this.recommendList = recommendList;
    }

}
