/*
 * Holds one page of Merchandise results with a count, a total page count and a base string for
 * picture URLs. It is serializable with a fixed serialVersionUID.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectEntity implements Serializable {

	/**
	 * Fixed at 1, so serialized instances remain readable after changes to the class that
	 * serialization treats as compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int count;

	private String picUrlBase;

	private int totalPageCount;

	private ArrayList<Merchandise> goodsList;

	public int getCount() {
		return count;
	}

	public ArrayList<Merchandise> getGoodsList() {
		return goodsList;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGoodsList(ArrayList<Merchandise> goodsList) {
		this.goodsList = goodsList;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

}
