/*
 * Holds the CateKeyword suggestions; the list is not created here, so getKeywords returns null
 * until set.
 */
package com.calmebex.market.search.bean;

import java.util.ArrayList;

/**
 * 搜索建议关键字的容器
 */
public class SearchSuggestion {
    private ArrayList<CateKeyword> Keywords ;

    public ArrayList<CateKeyword> getKeywords() {
        return Keywords;
    }

    public void setKeywords(ArrayList<CateKeyword> keywords) {
        Keywords = keywords;
    }
}
