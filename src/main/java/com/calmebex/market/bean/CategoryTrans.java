/*
 * Holds one node of a category tree: two codes, two names, an image path and three int flags, with
 * children held as a nested list of the same type. Every value is stored and returned as given,
 * with no checks.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class CategoryTrans {
	private String parentCode;
	private String selfCode;
	private String appName;
	private String siName;
	private int appIsSummary;
	private int siType;
	private int isLeaf;
	private String imgUri;
	
	/**
	 * Stays null unless the constructor or setSubCategory supplies a list, so code walking the
	 * tree must handle null as well as empty.
	 */
	private ArrayList<CategoryTrans> subCategory=null;
	/**
	 * The argument order puts imgUri before the three ints, unlike the field order, so positional
	 * calls need care.
	 */
	public CategoryTrans(String parentCode, String selfCode, String appName,
			String siName, String imgUri, int appIsSummary, int siType,
			int isLeaf, ArrayList<CategoryTrans> subCategory) {
		super();
		this.parentCode = parentCode;
		this.selfCode = selfCode;
		this.appName = appName;
		this.siName = siName;
		this.appIsSummary = appIsSummary;
		this.imgUri = imgUri;
		this.siType = siType;
		this.isLeaf = isLeaf;
		this.subCategory = subCategory;
	}
	public int getAppIsSummary() {
		return appIsSummary;
	}
	public String getAppName() {
		return appName;
	}
	public String getImgUri() {
		return imgUri;
	}
	public int getIsLeaf() {
		return isLeaf;
	}
	public String getParentCode() {
		return parentCode;
	}
	public String getSelfCode() {
		return selfCode;
	}
	public String getSiName() {
		return siName;
	}
	public int getSiType() {
		return siType;
	}
	public ArrayList<CategoryTrans> getSubCategory() {
		return subCategory;
	}
	public void setAppIsSummary(int appIsSummary) {
		this.appIsSummary = appIsSummary;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setImgUri(String imgUri) {
		this.imgUri = imgUri;
	}
	public void setIsLeaf(int isLeaf) {
		this.isLeaf = isLeaf;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	public void setSelfCode(String selfCode) {
		this.selfCode = selfCode;
	}
	public void setSiName(String siName) {
		this.siName = siName;
	}
	public void setSiType(int siType) {
		this.siType = siType;
	}
	public void setSubCategory(ArrayList<CategoryTrans> subCategory) {
		this.subCategory = subCategory;
	}
	
	
}
