package com.calmebex.market.detail.bean.similarity;

public class MerSimilarityList {
    private String picUrlBase;
    private String recommendList;

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public String getRecommendList() {
        return recommendList;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }

    public void setRecommendList(String recommendList) {
        this.recommendList = recommendList;
    }

}
