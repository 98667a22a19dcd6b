/*
 * Response holder for the home page: content blocks, default search entries, advert keywords and a
 * version string.
 */
package com.calmebex.market.home.bean;

import java.util.ArrayList;

/**
 * 首页接口返回数据定义
 *
 */
public class RespGetHomePage {

    /**
     * The setters copy entries into the existing lists instead of replacing them, so a list
     * obtained earlier from a getter shows the new contents.
     */
    private ArrayList<HomeBlock> content = new ArrayList<>();

    private ArrayList<SearchBlock> searchDefault = new ArrayList<>();
    private ArrayList<SearchBlock> advertKeywords = new ArrayList<>();
    private String version = "";

    public ArrayList<HomeBlock> getContent() {
        return content;
    }

    public void setContent(ArrayList<HomeBlock> content) {
        // Passing null throws from addAll after the list has already been cleared.
        this.content.clear();
        this.content.addAll(content);
    }

    public ArrayList<SearchBlock> getSearchDefault() {
        return searchDefault;
    }

    public void setSearchDefault(ArrayList<SearchBlock> searchDefault) {
        this.searchDefault.clear();
        this.searchDefault.addAll(searchDefault);
    }

    public ArrayList<SearchBlock> getAdvertKeywords() {
        return advertKeywords;
    }

    public void setAdvertKeywords(ArrayList<SearchBlock> advertKeywords) {
        this.advertKeywords.clear();
        this.advertKeywords.addAll(advertKeywords);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // Null is stored as an empty string.
        this.version = version == null ? "" : version;
    }

}
