/*
 * Serializable row that pairs a Merchandise with a date string and a flag marking the row as a
 * date header.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class ReBuyMerchandiseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Merchandise meritem;

	private String date; 

	/**
	 * Defaults to false, so a row counts as a header only after setIsDateHeader(true).
	 */
	private boolean isDateHeader = false;

	public String getDate() {
		return date;
	}

	public boolean getIsDateHeader() {
		return isDateHeader;
	}

	public Merchandise getMerItem() {
		return meritem;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIsDateHeader(boolean isDateHeader) {
		this.isDateHeader = isDateHeader;
	}

	public void setMerItem(Merchandise merItem) {
		meritem = merItem;
	}
}
