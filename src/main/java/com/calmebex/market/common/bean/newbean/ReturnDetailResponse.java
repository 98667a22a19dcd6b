/*
 * Holds one orderId with its ReturnDetail list, both passed in and out by reference without
 * checks.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one order id with its list of return details. No serialVersionUID is declared, and the
 * list is null until set.
 */
public class ReturnDetailResponse implements Serializable {
	private String orderId;
	private ArrayList<ReturnDetail> returnDetailList;

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Returns the held list itself, so changes through it show in this object.
	 */
	public ArrayList<ReturnDetail> getReturnDetailList() {
		return returnDetailList;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReturnDetailList(ArrayList<ReturnDetail> returnDetailList) {
		this.returnDetailList = returnDetailList;
	}

}
