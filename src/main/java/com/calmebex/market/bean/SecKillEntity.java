/*
 * SecKill page data: a total page count, a countdown, a picture address prefix, a list of
 * ActivityData and a list of Merchandise items.
 */
package com.calmebex.market.bean;

import java.util.List;

public class SecKillEntity {
	/**
	 * The counts default to 0, and the prefix and both lists to null; the setters store the passed
	 * lists by reference.
	 */
	private int totalPageCount;
	private int countdown;
	private String picUrlBase;

	private List<ActivityData> activities;
	private List<Merchandise> actItems;

	public List<Merchandise> getActItems() {
		return actItems;
	}

	public List<ActivityData> getActivities() {
		return activities;
	}

	public int getCountdown() {
		return countdown;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setActItems(List<Merchandise> actItems) {
		this.actItems = actItems;
	}

	public void setActivities(List<ActivityData> activities) {
		this.activities = activities;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

}
