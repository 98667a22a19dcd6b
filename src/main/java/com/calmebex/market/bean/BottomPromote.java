/*
 * Describes a promotion picture with a title, an image URL, a target URL and a list of category
 * keywords; the three strings are public fields that also have accessors.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;
import java.util.List;

public class BottomPromote {

	public BottomPromote() {
	}

	public BottomPromote(String picTitle, String picUrl, String targetUrl,
			List<CateKeyword> CateKeywordList) {
		super();
		this.picTitle = picTitle;
		this.picUrl = picUrl;
		this.targetUrl = targetUrl;
		this.CateKeywordList = CateKeywordList;
	}

	public String picTitle;
	public String picUrl;
	public String targetUrl;

	/**
	 * Starts as an empty list for the no-argument constructor. The four-argument constructor and
	 * the setter replace the reference, so the field becomes null if null is passed.
	 */
	private List<CateKeyword> CateKeywordList = new ArrayList<CateKeyword>();

	public List<CateKeyword> getCateKeywordList() {
		return CateKeywordList;
	}

	public String getPicTitle() {
		return picTitle;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setCateKeywordList(List<CateKeyword> cateKeywordList) {
		CateKeywordList = cateKeywordList;
	}

	public void setPicTitle(String picTitle) {
		this.picTitle = picTitle;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

}
