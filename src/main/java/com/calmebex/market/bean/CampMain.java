/*
 * Serializable description of a campaign: identifiers, type, mode, date strings, coupon date, an
 * HTML description and a list of CampPromote price tiers, all read and replaced through plain
 * accessors.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CampMain implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the string fields, it has no default and is null until set. getCamp_promote returns
	 * the stored list itself, so changes made by callers show through.
	 */
	private ArrayList<CampPromote> camp_promote;
	/**
	 * The string fields default to empty, so unset values read as "" instead of null.
	 */
	private String camp_seq = "";
	private String camp_type = "";
	private String camp_name = "";
	private String camp_mode = "";
	private String start_dt = "";
	private String end_dt = "";
	private String camp_coupon_dt = "";
	private String html_descr = "";

	public String getCamp_coupon_dt() {
		return camp_coupon_dt;
	}

	public String getCamp_mode() {
		return camp_mode;
	}

	public String getCamp_name() {
		return camp_name;
	}

	public ArrayList<CampPromote> getCamp_promote() {
		return camp_promote;
	}

	public String getCamp_seq() {
		return camp_seq;
	}

	public String getCamp_type() {
		return camp_type;
	}

	public String getEnd_dt() {
		return end_dt;
	}

	public String getHtml_descr() {
		return html_descr;
	}

	public String getStart_dt() {
		return start_dt;
	}

	public void setCamp_coupon_dt(String camp_coupon_dt) {
		this.camp_coupon_dt = camp_coupon_dt;
	}

	public void setCamp_mode(String camp_mode) {
		this.camp_mode = camp_mode;
	}

	public void setCamp_name(String camp_name) {
		this.camp_name = camp_name;
	}

	public void setCamp_promote(ArrayList<CampPromote> camp_promote) {
		this.camp_promote = camp_promote;
	}

	public void setCamp_seq(String camp_seq) {
		this.camp_seq = camp_seq;
	}

	public void setCamp_type(String camp_type) {
		this.camp_type = camp_type;
	}

	public void setEnd_dt(String end_dt) {
		this.end_dt = end_dt;
	}

	public void setHtml_descr(String html_descr) {
		this.html_descr = html_descr;
	}

	public void setStart_dt(String start_dt) {
		this.start_dt = start_dt;
	}

}
