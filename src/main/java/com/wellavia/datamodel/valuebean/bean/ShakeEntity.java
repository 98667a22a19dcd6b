/*
 * Carries one shake activity's data: an id, a next number, a picture URL base, a single
 * MerchandiseMain item, a Merchandise history list, a page count and a shake_type. nextNo and
 * totalPageCount are set to 0 explicitly and shake_type defaults to 0, while the other fields stay
 * null until set.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.List;

public class ShakeEntity {

	private String actID;

	private int nextNo = 0;

	private String picUrlBase;

	/**
	 * Stored by reference, since the setter keeps the caller's List, so later changes to it appear
	 * through getShakeHistory.
	 */
	private List<Merchandise> shakeHistory;

	private MerchandiseMain shakeItem;

	private int totalPageCount = 0;
	/**
	 * 特卖类型
	 */
	private int shake_type;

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
