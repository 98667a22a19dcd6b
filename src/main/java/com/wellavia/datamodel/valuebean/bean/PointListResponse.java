/*
 * Wraps a PointList with a cartUsed string; both are package-private and stay null until their
 * setters run.
 */
package com.wellavia.datamodel.valuebean.bean;

public class PointListResponse {
	String cartUsed;
	PointList pointList;
	public String getCartUsed() {
		return cartUsed;
	}
	public PointList getPointList() {
		return pointList;
	}
	public void setCartUsed(String cartUsed) {
		this.cartUsed = cartUsed;
	}
	public void setPointList(PointList pointList) {
		this.pointList = pointList;
	}

}
