package com.calmebex.market.common.bean.newbean;

/*
 * 优惠券
 * 
 */
public class Voucher {

	private int range;
	/**
	 * vtype: 类型
	 */
	private int vtype;
	/**
	 * va_name: 名称
	 */
	private String va_name;
	private String discount;
	/**
	 * deadline: 到期日
	 */
	private String deadline;

	/**
	 * effectdt: 日期
	 */
	private String effectdt;

	/**
	 * va_price: 优惠券金额
	 */
	private String va_price;
	/**
	 * pointId: 积分ID
	 */
	private String pointId;

	public String getDeadline() {
		return deadline;
	}

	public String getDiscount() {
		return discount;
	}

	public String getEffectdt() {
		return effectdt;
	}

	public String getPointId() {
		return pointId;
	}

	public int getRange() {
		return range;
	}

	public String getVa_name() {
		return va_name;
	}

	public String getVa_price() {
		return va_price;
	}

	public int getVtype() {
		return vtype;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setEffectdt(String effectdt) {
		this.effectdt = effectdt;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void setVa_name(String va_name) {
		this.va_name = va_name;
	}

	public void setVa_price(String va_price) {
		this.va_price = va_price;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}
}
