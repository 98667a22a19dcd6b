/*
 * Carries the result of a product search: merchandise, page and result counts, image URL prefixes,
 * sort options, filters, brand sequence values, a recommended keyword, similar keywords and an
 * abtest string. The merchandise and sort-parameter setters copy into lists created at
 * construction, while filter, brandSeq and similarKeywords are replaced by reference. The count
 * setters clamp to zero and the picture prefix setter turns null into an empty string, so those
 * getters never return a negative number or null.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索得到的resp
 */
public class RespGetSMbyKeyOrCategory {

    private String promotion_desc = "";//活动描述
    /**
     * List<Merchandise> 商品列表
     */
    private ArrayList<Merchandise> MerchandiseList = new ArrayList<Merchandise>();
    /**
     * 页数
     */
    private int totalPageCount = 0;
    /**
     * 结果总数
     */
    private int total = 0;
    /**
     * Starts empty, and setPicUrlBase keeps null out of it.
     */
    private String picUrlBase = "";

    /**
     * Unlike picUrlBase, its setter stores null as given, so getIconUrlBase can return null.
     */
    private String iconUrlBase = "";

    /**
     * The same list instance lasts for the object's life, because setSortParamList refills it
     * rather than replacing it; a reference taken from the getter therefore sees later updates.
     */
    private ArrayList<SortParam> sortParamList = new ArrayList<SortParam>();
    /**
     * Filter结果集。
     */
    private ArrayList<Filter> filter = new ArrayList<Filter>();

    /**
     * Defaults to 1, and setMode accepts any value unchecked.
     */
    private int mode = 1;
    private ArrayList<Object> brandSeq = new ArrayList<Object>();

    /**
     * recKeyword and similarKeywords start null, unlike the other reference fields.
     */
    private String recKeyword;

    private ArrayList<String> similarKeywords;

    private String abtest = "";

    public String getPromotion_desc() {
        return promotion_desc;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }

    public ArrayList<Merchandise> getMerchandiseList() {
        return MerchandiseList;
    }

    /**
     * Clears and refills the existing list instead of storing the argument, so later changes to
     * the caller's list do not show up here. A null argument makes addAll throw
     * NullPointerException after the list has already been cleared.
     */
    public void setMerchandiseList(List<Merchandise> merchandiseList) {
        MerchandiseList.clear();
        MerchandiseList.addAll(merchandiseList);
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    /**
     * Anything zero or below becomes 0: -3 is stored as 0, while 5 stays 5.
     */
    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount <= 0 ? 0 : totalPageCount;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Same clamp as the page count, so a negative total reads back as 0.
     */
    public void setTotal(int total) {
        this.total = total <= 0 ? 0 : total;
    }

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase == null ? "" : picUrlBase;
    }

    public String getIconUrlBase() {
        return iconUrlBase;
    }

    public void setIconUrlBase(String iconUrlBase) {
        this.iconUrlBase = iconUrlBase;
    }

    public ArrayList<SortParam> getSortParamList() {
        return sortParamList;
    }

    /**
     * Copies the entries like setMerchandiseList, and a null argument likewise throws after the
     * clear.
     */
    public void setSortParamList(ArrayList<SortParam> sortParamList) {
        this.sortParamList.clear();
        this.sortParamList.addAll(sortParamList);
    }

    public ArrayList<Filter> getFilter() {
        return filter;
    }

    /**
     * Stores the reference directly, so passing null makes getFilter return null despite the empty
     * default.
     */
    public void setFilter(ArrayList<Filter> filter) {
        this.filter = filter;
    }

    public ArrayList<Object> getBrandSeq() {
        return brandSeq;
    }

    public void setBrandSeq(ArrayList<Object> brandSeq) {
        this.brandSeq = brandSeq;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getRecKeyword() {
        return recKeyword;
    }

    public void setRecKeyword(String recKeyword) {
        this.recKeyword = recKeyword;
    }

    public ArrayList<String> getSimilarKeywords() {
        return similarKeywords;
    }

    public void setSimilarKeywords(ArrayList<String> similarKeywords) {
        this.similarKeywords = similarKeywords;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

}
