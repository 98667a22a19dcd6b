/*
 * Seckill data with a picture prefix, an h5UrlFull string, a countdown, an activity number and a
 * list of merchandise items.
 */
package com.calmebex.market.bean;

import com.calmebex.market.utils.AppUtil;

import java.util.ArrayList;

public class Seckill {
	private String picUrlBase = "";
	private String h5UrlFull = "";
	private int countdown = 0;
	private ArrayList<Merchandise> actItems;
	private int act_seq;

	public ArrayList<Merchandise> getActItems() {
		return actItems;
	}

	public int getAct_seq() {
		return act_seq;
	}

	public int getCountdown() {
		return countdown;
	}

	public String getH5UrlFull() {
		return h5UrlFull;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public void setActItems(ArrayList<Merchandise> actItems) {
		this.actItems = actItems;
	}

	public void setAct_seq(int act_seq) {
		this.act_seq = act_seq;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	/**
	 * Besides storing the value, this hands it to AppUtil.saveH5UrlFull, so each call has that
	 * extra effect beyond the field; the empty-string default is never passed there.
	 */
	public void setH5UrlFull(String h5UrlFull) {
		this.h5UrlFull = h5UrlFull;
		AppUtil.saveH5UrlFull(h5UrlFull);
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

}
