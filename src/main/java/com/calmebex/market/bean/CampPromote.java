/*
 * Serializable pair of campaign price and discount strings, both defaulting to empty so unset
 * values read as "" rather than null.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class CampPromote implements Serializable {

	private static final long serialVersionUID = 1L;
	private String camp_price = "";
	private String camp_discount = "";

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
