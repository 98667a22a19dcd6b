/*
 * Serializable response with a type, a picture URL base and a list of RecommendInfo;
 * setRecommendList replaces the list reference rather than copying into it.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecResponse implements Serializable {
	/**
	 * Fixed at 1, so the id stays the same when fields change, and older serialized copies still
	 * match by id even if their fields differ.
	 */
	private static final long serialVersionUID = 1L;
	private String type;
	private String picUrlBase;
	/**
	 * Starts as an empty list, so getRecommendList does not return null unless setRecommendList is
	 * given null.
	 */
	private ArrayList<RecommendInfo> recommendList = new ArrayList<RecommendInfo>();

	public String getPicUrlBase() {
		return picUrlBase;
	}

	/**
	 * Returns the held list itself, so adding to it changes this object.
	 */
	public ArrayList<RecommendInfo> getRecommendList() {
		return recommendList;
	}

	public String getType() {
		return type;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public void setRecommendList(ArrayList<RecommendInfo> recommendList) {
		this.recommendList = recommendList;
	}

	public void setType(String type) {
		this.type = type;
	}

}
