/*
 * Carries a notice message, a list of Coupon entries with a pointType and a price string, plus a
 * url and a list of CouponAddDetail entries, each kept as given by its setter.
 */
package com.calmebex.market.bean;

import com.calmebex.market.common.bean.newbean.CouponAddDetail;

import java.util.ArrayList;

public class CouponEntity {
	private String notice_msg;
	/**
	 * pointList and list both stay null until set, since neither field has an initializer.
	 */
	private ArrayList<Coupon> pointList;
	private int pointType;
	private String price;
	
	public String getNotice_msg() {
		return notice_msg;
	}
	public ArrayList<Coupon> getPointList() {
		return pointList;
	}
	public int getPointType() {
		return pointType;
	}
	public String getPrice() {
		return price;
	}
	public void setNotice_msg(String notice_msg) {
		this.notice_msg = notice_msg;
	}
	public void setPointList(ArrayList<Coupon> pointList) {
		this.pointList = pointList;
	}
	public void setPointType(int pointType) {
		this.pointType = pointType;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	


    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private ArrayList<CouponAddDetail> list;

    public ArrayList<CouponAddDetail> getList() {
        return list;
    }

    public void setList(ArrayList<CouponAddDetail> list) {
        this.list = list;
    }
}
