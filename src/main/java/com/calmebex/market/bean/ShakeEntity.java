/*
 * Data for a shake activity: an activity id, a total page count, a shake type, a next number, a
 * picture address prefix, the current MerchandiseMain item and a history list of Merchandise.
 */
package com.calmebex.market.bean;

import java.util.List;

public class ShakeEntity {
	private String actID;
	/**
	 * totalPageCount and nextNo start at 0 explicitly and shake_type at the int default of 0; the
	 * strings, the item and the history list stay null until set.
	 */
	private int totalPageCount = 0;
	private int shake_type;
	private int nextNo = 0;
	private String picUrlBase;
	private MerchandiseMain shakeItem;
	private List<Merchandise> shakeHistory;

	public String getActID() {
		return actID;
	}

	public int getNextNo() {
		return nextNo;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public List<Merchandise> getShakeHistory() {
		return shakeHistory;
	}

	public MerchandiseMain getShakeItem() {
		return shakeItem;
	}

	public int getShake_type() {
		return shake_type;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setActID(String actID) {
		this.actID = actID;
	}

	public void setNextNo(int nextNo) {
		this.nextNo = nextNo;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public void setShakeHistory(List<Merchandise> shakeHistory) {
		this.shakeHistory = shakeHistory;
	}

	public void setShakeItem(MerchandiseMain shakeItem) {
		this.shakeItem = shakeItem;
	}

	public void setShake_type(int shake_type) {
		this.shake_type = shake_type;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

}
