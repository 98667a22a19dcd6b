/*
 * Carries the stock and purchase-limit numbers for one cart item: store stock, sale stock, limit
 * and bought quantity. All four are ints that stay 0 until set.
 */
package com.wellavia.datamodel.valuebean.bean;

/**
 *购物车接口商品限购响应信息
 */
public class LimitResponInfo {

	/**库存
	 *该商品在此门店的真实库存
	 */
	private int c_qty;
	
	/**销售库存
	 */
	private int sm_saleqty;

	/**限购提示
	 */
	private int max;

	private int buy_qty; 
	
	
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
