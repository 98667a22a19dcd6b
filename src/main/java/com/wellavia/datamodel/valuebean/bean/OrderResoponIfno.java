/*
 * Holds the outcome of placing an order as a serializable bean: order number, totals, payment
 * channel and deadline, freight, an error list and notice text. It is filled either by the
 * five-argument constructor or field by field through setters. It has no logic beyond storing and
 * returning values.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.ShopcartError;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResoponIfno implements Serializable {

	private String orderId;// | 商城订单编号，用来查询，若出现错误则为空 | Y String
	private String total_pay;// | 商城订单总价 | Y String
	private int pay_code;// | 支付渠道 | Y int
	private String pay_deadline;// | 支付倒计时时间 | N String
	private String shipFree;// | 此次下单运费合计，错误则为0 | Y String
	private ArrayList<ShopcartError> errorList;// | 错误列表 | N
												// ArrayList<ShopcartError>
	private int count;
	private String gain_score;// | 购买可获得的积分数量 | N String
	private String notice_msg;// | 提示、错误信息 | N String

	/**
	 * Leaves every field at its default: the strings and the list are null, and the ints are zero.
	 */
	public OrderResoponIfno() {
		super();
	}
	

	/**
	 * @param orderId
	 * @param total_pay
	 * @param pay_deadline
	 * @param pay_code
	 * @param count
	 */
	public OrderResoponIfno(String orderId, String total_pay,String pay_deadline,  int pay_code
			,int count) {
		super();
		// Arguments come in the order orderId, total_pay, pay_deadline, pay_code, count, which
		// differs from the order of assignment; shipFree, errorList, gain_score and notice_msg
		// remain null.
		this.orderId = orderId;
		this.pay_code = pay_code;
		this.total_pay = total_pay;
		this.pay_deadline = pay_deadline;
		this.count = count;
	}



	public int getCount() {
		return count;
	}



	/**
	 * Returns null until setErrorList is called, since the field has no initializer.
	 */
	public ArrayList<ShopcartError> getErrorList() {
		return errorList;
	}

	public String getGain_score() {
		return gain_score;
	}


	public String getNotice_msg() {
		return notice_msg;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPay_code() {
		return pay_code;
	}

	public String getPay_deadline() {
		return pay_deadline;
	}

	public String getShipFree() {
		return shipFree;
	}

	public String getTotal_pay() {
		return total_pay;
	}


	public void setCount(int count) {
		this.count = count;
	}


	/**
	 * Stores the caller's list reference as is, without copying it.
	 */
	public void setErrorList(ArrayList<ShopcartError> errorList) {
		this.errorList = errorList;
	}


	public void setGain_score(String gain_score) {
		this.gain_score = gain_score;
	}

	public void setNotice_msg(String notice_msg) {
		this.notice_msg = notice_msg;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPay_code(int pay_code) {
		this.pay_code = pay_code;
	}

	public void setPay_deadline(String pay_deadline) {
		this.pay_deadline = pay_deadline;
	}

	public void setShipFree(String shipFree) {
		this.shipFree = shipFree;
	}

	public void setTotal_pay(String total_pay) {
		this.total_pay = total_pay;
	}

}
