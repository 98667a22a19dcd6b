/*
 * Holds a child-category response as an ApiResponse typed on itself: a parent sequence string, a
 * list of SubCategory entries, a banner flag with its Banner, and a version string, each behind a
 * plain getter and setter.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

public class ChildCategory extends ApiResponse<ChildCategory> {

    private String parentSiSeq;

    private ArrayList<SubCategory> CategoryTree;

    /**
     * Kept as an int, not a boolean, and nothing here ties it to whether banner is set, so whoever
     * fills this object must keep the two consistent.
     */
    private int isHasBanner ;

    private Banner         banner;

    private String        versionNo;

    public String getParentSiSeq() {
        return parentSiSeq;
    }

    public void setParentSiSeq(String parentSiSeq) {
        this.parentSiSeq = parentSiSeq;
    }

    public ArrayList<SubCategory> getCategoryTree() {
        return CategoryTree;
    }

    public void setCategoryTree(ArrayList<SubCategory> categoryTree) {
        CategoryTree = categoryTree;
    }

    public int getIsHasBanner() {
        return isHasBanner;
    }

    public void setIsHasBanner(int isHasBanner) {
        this.isHasBanner = isHasBanner;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
