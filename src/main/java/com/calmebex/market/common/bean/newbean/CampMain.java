package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *	促销信息
 */
public class CampMain implements Serializable {

	/**
	 * Fixed at 1L, so changing fields does not stop earlier serialized forms from loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All string fields start as "", so getters return empty text rather than null unless a setter
	 * is given null.
	 */
	private String camp_seq   = "";			//促销活动ID
	private String camp_type  = "";			//促销活动类型
	private String camp_name  = "";			//促销名称
	private String camp_mode  = "";			//升函数模式
	private String start_dt   = "";			//创建日期
	private String end_dt  = "";			//修改日期
	private String camp_coupon_dt = "";		//赠券起始日
	private String html_descr = "";			//赠品明细HTML(参与促销活动的商品中最便宜赠品)
	/**
	 * Unlike the strings, this list has no default and stays null until setCamp_promote is called.
	 */
	private ArrayList<CampPromote> camp_promote; //促销明细

	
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
	/**
	 * Stores the given list itself; the caller's later changes are visible here.
	 */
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
