/*
 * Wraps the coupon list carried in an ApiResponse; data stays null until set.
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

public class CouponResponse extends ApiResponse<CouponResponse> {

	private ArrayList<Coupon> data;

	public ArrayList<Coupon> getData() {
		return data;
	}

	public void setData(ArrayList<Coupon> data) {
		this.data = data;
	}
}
