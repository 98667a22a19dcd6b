/*
 * Holds one suggested search keyword: the keyword text, the title shown for it, a numeric type, a
 * cp_seq string, a category flag and four lists of attached entries. It is a plain mutable holder
 * that validates and derives nothing. Each getter returns exactly what its setter last stored, and
 * lists are kept by reference rather than copied.
 */
package com.calmebex.market.search.bean;

import java.util.ArrayList;

/**
 * 搜索的建议关键字
 */
public class CateKeyword {

    /**
     * None of these four lists is created here, so each getter returns null until its setter has
     * run; callers must check before iterating.
     */
    private ArrayList<CustomKeywordEntity> customKeyword;
    private ArrayList<CategoryEntity> categoryList;
    private ArrayList<ContentEntity> content;
    private ArrayList<CampaignEntity> campaign;

    /**
     * type defaults to 0 and cp_seq to null, and no value is checked in this class.
     */
    private int type;
    private String cp_seq;
    /**
     * Defaults to false; its accessors are named setIsCategory and getIsCategory rather than the
     * usual is-prefixed getter.
     */
    private boolean isCategory = false;


    /**
     * 显示的标题
     */
    private String displayTitle;
    /**
     * 关键词
     */
    private String keyword;
    public CateKeyword() {

    }

    /**
     * Fills only the two text fields; every list stays null and type stays 0.
     */
    public CateKeyword(String keyword, String displayTitle) {
        this.keyword = keyword;
        this.displayTitle = displayTitle;
    }


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public ArrayList<CategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<ContentEntity> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentEntity> content) {
        this.content = content;
    }

    public ArrayList<CustomKeywordEntity> getCustomKeyword() {
        return customKeyword;
    }

    public void setCustomKeyword(ArrayList<CustomKeywordEntity> customKeyword) {
        this.customKeyword = customKeyword;
    }

    public ArrayList<CampaignEntity> getCampaign() {
        return campaign;
    }

    public void setCampaign(ArrayList<CampaignEntity> campaign) {
        this.campaign = campaign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCp_seq() {
        return cp_seq;
    }

    public void setCp_seq(String cp_seq) {
        this.cp_seq = cp_seq;
    }

    public void setIsCategory(boolean isCategory) {
        this.isCategory = isCategory;
    }

    public boolean getIsCategory() {
        return isCategory;
    }
}
