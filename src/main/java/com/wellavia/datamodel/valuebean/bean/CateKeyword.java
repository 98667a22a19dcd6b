/*
 * Pairs a keyword with a display title and can also carry a cp_seq and a list of CategoryEntity
 * items; BottomPromote holds a list of these. isCategory starts false and changes only through
 * setIsCategory. The two-argument constructor sets only keyword and displayTitle, leaving
 * categoryList and cp_seq null.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

public class CateKeyword
{
    private String keyword;
    
    private String displayTitle;

    /**
     * categoryList is null until setCategoryList is called, so callers must check it before
     * iterating.
     */
    private ArrayList<CategoryEntity> categoryList;

    private String cp_seq;
    
    private boolean isCategory=false;
    
    public CateKeyword() { };
    
    public CateKeyword(String keyword, String displayTitle)
    {
        super();
        this.keyword = keyword;
        this.displayTitle = displayTitle;
    }

    public ArrayList<CategoryEntity> getCategoryList() {
        return categoryList;
    }

    public String getCp_seq() {
        return cp_seq;
    }

    public String getDisplayTitle()
    {
        return displayTitle;
    }
    
    public boolean getIsCategory() {
		return isCategory;
	}

    public String getKeyword()
    {
        return keyword;
    }

    public void setCategoryList(ArrayList<CategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCp_seq(String cp_seq) {
		this.cp_seq = cp_seq;
	}

    public void setDisplayTitle(String displayTitle)
    {
        this.displayTitle = displayTitle;
    }

    public void setIsCategory(boolean isCategory) {
		this.isCategory = isCategory;
	}

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }
    
}
