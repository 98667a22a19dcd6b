/*
 * Holds the cart's amount summary as a plain serializable bean: one int count plus three String
 * totals. Each value is read and written only through its getter and setter, with no checks and no
 * derived values.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;

/**
 * 购物车金额信息
 */
public class AmountInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0 until set. The three String totals below default to null, so callers must
	 * handle a missing value.
	 */
	private int total_check_items;

	private String total_info;
	private String total_score;
	private String total_price;

	public int getTotal_check_items() {
		return total_check_items;
	}

	public void setTotal_check_items(int total_check_items) {
		this.total_check_items = total_check_items;
	}

	public String getTotal_info() {
		return total_info;
	}

	public void setTotal_info(String total_info) {
		this.total_info = total_info;
	}

	public String getTotal_score() {
		return total_score;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

}
