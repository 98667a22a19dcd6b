/*
 * Holds the minimal identity of a cart item, namely its sm_seq, its quantity and two int flags.
 * Unlike the other cart beans here, it does not implement Serializable, so it cannot pass through
 * Java serialization as it stands.
 */
package com.calmebex.market.shopcart.bean;

/**
 * 购物车商品主信息
 */
public class MerchandiseMain {

	private int qty;
	private String sm_seq;
	private int is_mall;
	private int is_orgi_item;

	public String getSm_seq() {
		return sm_seq;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public int getIs_orgi_item() {
		return is_orgi_item;
	}

	public void setIs_orgi_item(int is_orgi_item) {
		this.is_orgi_item = is_orgi_item;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getIs_mall() {
		return is_mall;
	}

	public void setIs_mall(int is_mall) {
		this.is_mall = is_mall;
	}

}
