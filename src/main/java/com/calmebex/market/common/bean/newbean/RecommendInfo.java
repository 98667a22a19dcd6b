/*
 * Serializable pair of a keyword and a list of Merchandise, passed in and out by reference.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendInfo implements Serializable {

	/**
	 * Fixed at 1, so field changes do not alter the serialized id.
	 */
	private static final long serialVersionUID = 1L;

	private String keyword;
	/**
	 * Starts empty rather than null. setMerchandiseList replaces the list reference instead of
	 * copying into it.
	 */
	private ArrayList<Merchandise> MerchandiseList = new ArrayList<Merchandise>();

	public String getKeyword() {
		return keyword;
	}

	/**
	 * Returns the held list itself, so adding to it changes this object.
	 */
	public ArrayList<Merchandise> getMerchandiseList() {
		return MerchandiseList;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * The field is named with a capital M, so it differs from the parameter and needs no this.
	 * prefix.
	 */
	public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) {
		MerchandiseList = merchandiseList;
	}
}
