/*
 * Holds launch-screen resources: a list of page ids that may contain several entries, an activity
 * id and a base path for images, all stored and returned unchanged.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

/**启动页 资源信息**/
public class WelcomePage {

	/**
	 * 每次启动显示的广告页ID 可能有多个 page id
	 */
	private ArrayList<String> pageItem;
	/**
	 * actID
	 */
	private int actID;
	/**
	 * 图片地址根路径
	 */
	private String picUrlBase;

	public int getActID() {
		return actID;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public ArrayList<String> getPageItem() {
		return pageItem;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public void setActID(int actID) {
		this.actID = actID;
	}

	public void setPageItem(ArrayList<String> pageItem) {
		this.pageItem = pageItem;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	
}
