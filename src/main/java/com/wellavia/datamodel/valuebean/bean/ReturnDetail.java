/*
 * Describes one return: an id, a summary, a destination and four amounts as text for coupon,
 * score, card and total, plus a Return list and a MerchandiseDetail list. Nothing here checks that
 * the three parts add up to totalReturn. mList is public as well as having accessors, so it can be
 * changed without going through setmList.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.Return;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnDetail implements Serializable {
	private String returnId;
	private String returnSummary;
	private String returnTo;
	private String couponReturn;
	private String scoreReturn;
	private String cardReturn;
	private String totalReturn;
	/**
	 * Both lists are stored by reference and stay null until set, so callers should check them
	 * before iterating.
	 */
	private ArrayList<Return> returnList;
	public ArrayList<MerchandiseDetail> mList;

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

	public String getScoreReturn() {
		return scoreReturn;
	}

	public String getTotalReturn() {
		return totalReturn;
	}

	public ArrayList<MerchandiseDetail> getmList() {
		return mList;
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

	public void setScoreReturn(String scoreReturn) {
		this.scoreReturn = scoreReturn;
	}

	public void setTotalReturn(String totalReturn) {
		this.totalReturn = totalReturn;
	}

	public void setmList(ArrayList<MerchandiseDetail> mList) {
		this.mList = mList;
	}

}
