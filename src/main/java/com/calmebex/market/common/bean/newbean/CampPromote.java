package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * 升函数
 * 
 */
public class CampPromote implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Both values start as "" and are kept as raw strings; nothing here parses them as numbers.
	 */
	private String camp_price = "";		//达成价格
	private String camp_discount = "";	//促销折扣

	public String getCamp_discount() {
		return camp_discount;
	}
	
	public String getCamp_price() {
		return camp_price;
	}
	public void setCamp_discount(String camp_discount) {
		this.camp_discount = camp_discount;
	}
	public void setCamp_price(String camp_price) {
		this.camp_price = camp_price;
	}
}
