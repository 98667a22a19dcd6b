/*
 * Holds one promoted category entry: a picture title, a picture address and a target address, plus
 * a list of category keywords. It is filled either through the four-argument constructor or
 * through the setters, and read back through the getters.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class PromoteCate {
	private String picTitle; 
	private String picUrl; 
	private String targetUrl; 
	/**
	 * Starts null when the no-argument constructor is used, so callers must check it before
	 * iterating.
	 */
	private ArrayList<CateKeyword> CateKeywordList=null; 
	
	public PromoteCate(){
		
	}

	public PromoteCate(String picTitle, String picUrl, String targetUrl,
			ArrayList<CateKeyword> cateKeywordList) {
		super();
		this.picTitle = picTitle;
		this.picUrl = picUrl;
		this.targetUrl = targetUrl;
		CateKeywordList = cateKeywordList;
	}
	
	
	public ArrayList<CateKeyword> getCateKeywordList() {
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
	public void setCateKeywordList(ArrayList<CateKeyword> cateKeywordList) {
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
