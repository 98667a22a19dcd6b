/*
 * Holds an order's sensitivity flag, payment channel, payment deadline and notice message. The
 * fields default to 0 or the empty string and are package-private, so classes in this package can
 * read them directly as well as through the accessors.
 */
package com.wellavia.datamodel.valuebean.bean;

public class OrderSensitive {
	int is_sensitive = 0 ;// | 订单风险 1:敏感订单 0:非敏感订单 | Y int
	int pay_code = 0 ;// | 支付渠道 | Y int
	String pay_deadline = "" ;// | 支付倒计时时间 | N String
	String notice_msg = "" ;// | 提示、错误信息 | N String
	public int getIs_sensitive() {
		return is_sensitive;
	}
	public String getNotice_msg() {
		return notice_msg;
	}
	public int getPay_code() {
		return pay_code;
	}
	public String getPay_deadline() {
		return pay_deadline;
	}
	public void setIs_sensitive(int is_sensitive) {
		this.is_sensitive = is_sensitive;
	}
	public void setNotice_msg(String notice_msg) {
		this.notice_msg = notice_msg;
	}
	public void setPay_code(int pay_code) {
		this.pay_code = pay_code;
	}
	public void setPay_deadline(String pay_deadline) {
		this.pay_deadline = pay_deadline;
	}
	
}
