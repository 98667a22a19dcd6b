/*
 * Holds one product as a serializable set of fields, each read and written only through its own
 * getter and setter, with no checks, conversions or logic between them. Name, picture, price,
 * discount, favorite id and marked price are strings kept exactly as set. Flags such as spec,
 * color, freshness, bulk and original-item are plain ints whose meaning the caller decides. No
 * call order is required: until a setter runs, strings read null, ints read 0 and off reads false.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class Merchandise  implements Serializable{
	/**
	 * Fixed at 1, so a serialized instance still reads back after fields are added; a field that
	 * is renamed or removed loses its stored value instead of causing a failure.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 商品唯一标识
	 */
	private String sm_seq;

	/**
	 * 商品是否失效
	 */
	private boolean off;
	
	/**
	 * 商品名称
	 */
	private String sm_name;

	/**
	 * 商品图片
	 */
	private String sm_pic;
	
	/**
	 * 商品价格
	 */
	private String sm_price;
	
	private int saleqty;
	
	/**
	 * Kept as free text exactly as set; nothing here parses it, so any price or discount
	 * arithmetic has to convert it first.
	 */
	private String discount;//打折信息
	
	private String favorite_id;
	
	private int is_spec;

	/**
	 * Static, so it returns the fixed serialization version without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getIs_spec() {
		return is_spec;
	}

	public void setIs_spec(int is_spec) {
		this.is_spec = is_spec;
	}

	public String getFavorite_id() {
		return favorite_id;
	}
	
	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public String getDiscount() {
		return discount;
	}
	
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getSaleqty() {
		return saleqty;
	}
	
	public void setSaleqty(int saleqty) {
		this.saleqty = saleqty;
	}
	
	/**
	 * Fields declared from here on follow the same pattern: ints that read 0 until their setter
	 * runs.
	 */
	private int leftTime;
	
	private int dtState;
	
	private int shipType;
	
	private int saleType;
	
	private int countNum;
	
	/**划线价**/
	private String it_mprice;
	
	private int is_fresh_prod;
	
	/*是否有颜色标识*/
	private int is_color;
	
	private int  is_large_volume;
	
	/*是否为原装商品*/
	private int is_orgi_item;
	
	public int getIs_large_volume() {
		return is_large_volume;
	}

	public void setIs_large_volume(int is_large_volume) {
		this.is_large_volume = is_large_volume;
	}
	
	public int getIs_fresh_prod() {
		return is_fresh_prod;
	}
	
	public void setIs_fresh_prod(int is_fresh_prod) {
		this.is_fresh_prod = is_fresh_prod;
	}

	public String getIt_mprice() {
		return it_mprice;
	}
	
	public void setIt_mprice(String it_mprice) {
		this.it_mprice = it_mprice;
	}

	public int getCountNum() {
    	return countNum;
    }
	
	public void setCountNum(int countNum) {
    	this.countNum = countNum;
    }

	public int getSaleType() {
    	return saleType;
    }

	public void setSaleType(int saleType) {
    	this.saleType = saleType;
    }

	public int getShipType() {
    	return shipType;
    }

	public void setShipType(int shipType) {
    	this.shipType = shipType;
    }

	public int getDtState() {
    	return dtState;
    }

	public void setDtState(int dtState) {
    	this.dtState = dtState;
    }

	public int getLeftTime() {
    	return leftTime;
    }

	public void setLeftTime(int leftTime) {
    	this.leftTime = leftTime;
    }

	public boolean getOff() {
		return off;
	}

	public void setOff(boolean off) {
		this.off = off;
	}
	
	public String getSm_seq() {
		return sm_seq;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public String getSm_name() {
		return sm_name;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public String getSm_pic() {
		return sm_pic;
	}

	public void setSm_pic(String sm_pic) {
		this.sm_pic = sm_pic;
	}

	public String getSm_price() {
		return sm_price;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}
	
	public int getIs_color() {
    	return is_color;
    }

	public void setIs_color(int is_color) {
    	this.is_color = is_color;
    }
	
	public int getIs_orgi_item() {
		return is_orgi_item;
	}

	public void setIs_orgi_item(int is_orgi_item) {
		this.is_orgi_item = is_orgi_item;
	}
}
