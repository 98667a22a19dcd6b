/*
 * Serializable cart item bean with ids, names, logo URL, price and quantity as strings, plus two
 * integer type codes, all exposed through plain accessors.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class CartMerchandise implements Serializable{
	/**
	 * Serialized forms are matched against this value, so changing it makes previously serialized
	 * items unreadable.
	 */
	private static final long serialVersionUID = -2699530205163164966L;
	private String merchandiseId;
	private String extra_name;
	private String logoURL;
	/**
	 * Quantity and price are kept as strings, so callers must parse them before doing arithmetic.
	 */
	private String quantity;
	/**
	 * type and extra_type default to 0 when not set.
	 */
	private int type;
	private int extra_type;
	private String skuId;
	private String sm_name;
	private String sm_price;
	private String sm_seq;

	public String getExtra_name() {
		return extra_name;
	}
	public int getExtra_type() {
		return extra_type;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public String getMerchandiseId() {
		return merchandiseId;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getSkuId() {
		return skuId;
	}
	public String getSm_name() {
		return sm_name;
	}
	public String getSm_price() {
		return sm_price;
	}
	public String getSm_seq() {
		return sm_seq;
	}
	public int getType() {
		return type;
	}
	public void setExtra_name(String extra_name) {
		this.extra_name = extra_name;
	}
	public void setExtra_type(int extra_type) {
		this.extra_type = extra_type;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	public void setMerchandiseId(String merchandiseId) {
		this.merchandiseId = merchandiseId;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}
	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}
	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}
	public void setType(int type) {
		this.type = type;
	}
		
}
