/*
 * Serializable search result: a picture address prefix, a total page count, a Filter tree, two
 * category trees of Cate and Category entries, and the merchandise list, each set and read through
 * plain accessors.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Prefix and page count default to the empty string and 0; the filter and the three lists stay
	 * null until their setters run, so callers must check them.
	 */
	private String picUrlBase = "";
	private int totalPageCount = 0;
	private Filter FilterTree;
	private ArrayList<Cate> CateTree;
	private ArrayList<Category> CategoryTree;
	private ArrayList<Merchandise> MerchandiseList;

	public ArrayList<Cate> getCateTree() {
		return CateTree;
	}

	public ArrayList<Category> getCategoryTree() {
		return CategoryTree;
	}

	public Filter getFilterTree() {
		return FilterTree;
	}

	public ArrayList<Merchandise> getMerchandiseList() {
		return MerchandiseList;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setCateTree(ArrayList<Cate> cateTree) {
		CateTree = cateTree;
	}

	public void setCategoryTree(ArrayList<Category> categoryTree) {
		CategoryTree = categoryTree;
	}

	public void setFilterTree(Filter filterTree) {
		FilterTree = filterTree;
	}

	public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) {
		MerchandiseList = merchandiseList;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

}
