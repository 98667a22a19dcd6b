/*
 * Holds a risk flag, a message and a payment-data string. They start at 0 and empty strings, so
 * the getters return non-null until a setter passes null.
 */
package com.wellavia.datamodel.valuebean.bean;

public class PayData {
	private int is_safe = 0;// 订单风险 1:敏感订单 0:非敏感订单
	private String msg = "";
	private String paydata = "";

	public void setIs_safe(int is_safe) {
		this.is_safe = is_safe;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPaydata(String paydata) {
		this.paydata = paydata;
	}

	public int getIs_safe() {
		return is_safe;
	}

	public String getMsg() {
		return msg;
	}

	public String getPaydata() {
		return paydata;
	}

}
