/*
 * Search keyword with a display title, optionally tied to a category sequence and a list of
 * CategoryEntity items; isCategory flags the category case.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class CateKeyword {

	/**
	 * Sets only keyword and displayTitle; cp_seq and categoryList stay null and isCategory stays
	 * false.
	 */
	public CateKeyword(String keyword, String displayTitle) {
		super();
		this.keyword = keyword;
		this.displayTitle = displayTitle;
	}
	
	public CateKeyword() {
		super();
	}

	private String keyword;
	
	private String displayTitle;
	
	private String cp_seq;
	
	private ArrayList<CategoryEntity> categoryList;
	
	/**
	 * False under both constructors; only setIsCategory changes it.
	 */
	private boolean isCategory = false;
	
	public ArrayList<CategoryEntity> getCategoryList() {
		return categoryList;
	}
	
	public String getCp_seq() {
		return cp_seq;
	}
	
	public String getDisplayTitle() {
		return displayTitle;
	}
	
	public boolean getIsCategory() {
		return isCategory;
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public void setCategoryList(ArrayList<CategoryEntity> categoryList) {
		this.categoryList = categoryList;
	}
	
	public void setCp_seq(String cp_seq) {
		this.cp_seq = cp_seq;
	}
	
	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}
	
	public void setIsCategory(boolean isCategory) {
		this.isCategory = isCategory;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
