/*
 * Holds four integer quantity fields for a purchase-limit response, all starting at 0 and read or
 * written only through plain accessors; nothing here relates or checks them against each other.
 */
package com.calmebex.market.bean;

public class LimitResponInfo {
	private int sm_saleqty;
	private int c_qty;
	private int buy_qty;
	private int max;

	public int getBuy_qty() {
		return buy_qty;
	}

	public int getC_qty() {
		return c_qty;
	}

	public int getMax() {
		return max;
	}

	public int getSm_saleqty() {
		return sm_saleqty;
	}

	public void setBuy_qty(int buy_qty) {
		this.buy_qty = buy_qty;
	}

	public void setC_qty(int c_qty) {
		this.c_qty = c_qty;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setSm_saleqty(int sm_saleqty) {
		this.sm_saleqty = sm_saleqty;
	}
}
