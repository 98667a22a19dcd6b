/*
 * Holds one category response: a version string, a base for icon URLs, and a list of Category
 * objects. The constructor or setters set each value, and the getters return the same references.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class CategoryResponse {
	private String versionNo;
	private String iconUrlBase;
	private ArrayList<Category> CategoryTree;
	
	public CategoryResponse() {
	}
	public CategoryResponse(String versionNo, ArrayList<Category> CategoryTree,String iconUrlBase) {
		this.versionNo = versionNo;
		this.CategoryTree = CategoryTree;
		this.iconUrlBase = iconUrlBase;
	}
	
	public ArrayList<Category> getCategoryTree() {
		return CategoryTree;
	}
	public String getIconUrlBase() {
		return iconUrlBase;
	}
	public String getVersionNo() {
		return versionNo;
	}
	/**
	 * The parameter differs in case from the field, so this assigns the field CategoryTree without
	 * needing this.
	 */
	public void setCategoryTree(ArrayList<Category> categoryTree) {
		CategoryTree = categoryTree;
	}
	public void setIconUrlBase(String iconUrlBase) {
		this.iconUrlBase = iconUrlBase;
	}
	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
	
	
	
	
	
}
