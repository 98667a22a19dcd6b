/*
 * Carries the first-level category response, an ApiResponse typed on itself that holds a list of
 * BaseCategory entries and a version string behind plain accessors.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

public class FirstCategory extends ApiResponse<FirstCategory> {

    private ArrayList<BaseCategory> CategoryList;

    private String            versionNo;

    public ArrayList<BaseCategory> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(ArrayList<BaseCategory> categoryList) {
        CategoryList = categoryList;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
