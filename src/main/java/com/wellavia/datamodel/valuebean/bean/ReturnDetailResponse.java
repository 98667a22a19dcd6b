/*
 * Groups the ReturnDetail entries of one order under its orderId. Both fields stay null until set,
 * and the setter keeps the caller's list rather than copying it.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnDetailResponse implements Serializable {
	private String orderId;
	private ArrayList<ReturnDetail> returnDetailList;

	public String getOrderId() {
		return orderId;
	}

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
