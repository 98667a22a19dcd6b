/*
 * Serializable description of one return: an id, a summary, a list of Return state entries, where
 * the refund goes, and the card, coupon and total amounts, all kept as strings. It also carries a
 * list of MerchandiseDetail items.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnDetail implements Serializable {
	private String returnId;
	private String returnSummary;
	private ArrayList<Return> returnList;
	private String returnTo;
	private String cardReturn;
	private String couponReturn;
	/**
	 * Amounts are stored as text, so any arithmetic needs the caller to parse them first.
	 */
	private String totalReturn;
	/**
	 * Public as well as exposed through getmList and setmList, so it can be changed without the
	 * setter; it starts null.
	 */
	public ArrayList<MerchandiseDetail> mList = null;

	public ArrayList<MerchandiseDetail> getmList() {
		return mList;
	}

	public void setmList(ArrayList<MerchandiseDetail> mList) {
		this.mList = mList;
	}

	public String getCardReturn() {
		return cardReturn;
	}

	public String getCouponReturn() {
		return couponReturn;
	}

	public String getReturnId() {
		return returnId;
	}

	public ArrayList<Return> getReturnList() {
		return returnList;
	}

	public String getReturnSummary() {
		return returnSummary;
	}

	public String getReturnTo() {
		return returnTo;
	}

	public String getTotalReturn() {
		return totalReturn;
	}

	public void setCardReturn(String cardReturn) {
		this.cardReturn = cardReturn;
	}

	public void setCouponReturn(String couponReturn) {
		this.couponReturn = couponReturn;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}

	public void setReturnList(ArrayList<Return> returnList) {
		this.returnList = returnList;
	}

	public void setReturnSummary(String returnSummary) {
		this.returnSummary = returnSummary;
	}

	public void setReturnTo(String returnTo) {
		this.returnTo = returnTo;
	}

	public void setTotalReturn(String totalReturn) {
		this.totalReturn = totalReturn;
	}

}
