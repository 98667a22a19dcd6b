/*
 * Holds one order or return record as a serializable bean: identifiers, type, counts, order and
 * return times, pay and return totals as text, payment details, return status and a list of DsList
 * entries. Access is through plain getters and setters, apart from the full constructor, which
 * fills eleven fields at once.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单实体类
 */
public class Order implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String orderId; // 订单编号

	private int orderType;// 订单类型
	private int packageCount;// 包裹数
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getPackageCount() {
		return packageCount;
	}

	public void setPackageCount(int packageCount) {
		this.packageCount = packageCount;
	}

	private String returnId; // 退货编号
	public String getReturnId() {
		return returnId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
		
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	private String orderTime; // 下单时间
	private String returnTime; // 退货时间
	/**
	 * Money totals are stored as strings exactly as set; nothing here parses, sums or checks them.
	 */
	private String totalPay; // 订单额
	private String totalReturn; // 退货额
	private Payment payment;
	private PayList payList;
	
	public PayList getPayList() {
		return payList;
	}

	public void setPayList(PayList payList) {
		this.payList = payList;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	public String getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}

	public String getTotalReturn() {
		return totalReturn;
	}

	public void setTotalReturn(String totalReturn) {
		this.totalReturn = totalReturn;
	}

	public Payment getPayment() {
		return payment;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}

	/**
	 * rsStatusId and rsStatus are independent; setting one does not update the other.
	 */
	private int rsStatusId;
	private String rsStatus; // 退货状态
	private ArrayList<DsList> dsList;
	/**
	 * Defaults to 0 here, whereas MerchandiseMain starts its ds_type at 1.
	 */
	private int ds_type;
	
	public int getDs_type() {
		return ds_type;
	}

	public void setDs_type(int ds_type) {
		this.ds_type = ds_type;
	}

	public int getRsStatusId() {
		return rsStatusId;
	}

	public void setRsStatusId(int rsStatusId) {
		this.rsStatusId = rsStatusId;
	}

	public String getRsStatus() {
		return rsStatus;
	}

	public void setRsStatus(String rsStatus) {
		this.rsStatus = rsStatus;
	}

	public ArrayList<DsList> getDsList() {
		return dsList;
	}

	public void setDsList(ArrayList<DsList> dsList) {
		this.dsList = dsList;
	}




	/**
	 * Leaves every reference field null and every int field 0.
	 */
	public Order() {
		super();
	}

	/**
	 * Fills eleven fields by position; payment, payList, rsStatusId and ds_type stay null or 0.
	 * Several neighbouring parameters are Strings, so swapping orderTime and returnTime, or
	 * totalPay and totalReturn, still compiles and stores the values in the wrong fields.
	 */
	public Order(String orderId, String returnId, int orderType,
			int totalCount, String orderTime, String returnTime,
			String totalPay, String totalReturn, int packageCount,
			ArrayList<DsList> dsList, String rsStatus) {
		super();
		this.orderId = orderId;
		this.returnId = returnId;
		this.orderType = orderType;
		this.totalCount = totalCount;
		this.orderTime = orderTime;
		this.returnTime = returnTime;
		this.totalPay = totalPay;
		this.totalReturn = totalReturn;
		this.packageCount = packageCount;
		this.dsList = dsList;
		this.rsStatus = rsStatus;
	}
}
