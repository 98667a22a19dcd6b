/*
 * Pairs a keyword with a list of goods; EmptySearchList reads groups by index, and
 * CartSimilarItems uses only the first group's list. Both fields start null.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.ArrayList;

/**
 * One group of recommended goods.
 */
public class RecommendListItem {
    private String keyword;
    private ArrayList<Merchandise> merchandiseList;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ArrayList<Merchandise> getMerchandiseList() {
        return merchandiseList;
    }

    public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }
}
