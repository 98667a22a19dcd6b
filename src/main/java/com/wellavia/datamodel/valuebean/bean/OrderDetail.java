/*
 * Holds the detail view of one order as a serializable bean: shipments, ordered merchandise, cart
 * items, consignee address, payment data, payment deadline fields, several int flags and a
 * delivery state with its description. Every method only reads or writes one field, and no field
 * is derived from another.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.AddressItem;
import com.calmebex.market.bean.OrderMerchandise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**  订单详情
 * 
 */
public class OrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	public OrderDetail() {
		super();

	}
	
	/**
	 * Both lists start null, so callers must check for null before iterating; the setters keep the
	 * given reference without copying.
	 */
	private ArrayList<ShipDetail> shipList =null;  //送货详情
	private ArrayList<OrderMerchandise> merchandiseList =null;  // 商品详情
	
	private String orderId;//订单编号
	private String orderTime;//下单时间
	/**
	 * Declared as List, unlike the ArrayList fields here and in Order, so setDsList accepts any
	 * List implementation.
	 */
	private List<DsList> dsList;
	private PayList payList;
	private AddressItem consignee;
	private Payment payment;

	/**
	 * These int flags all default to 0, and their setters store any value without checking it.
	 */
	private int isCancel;
	private int pay_code;
	private int is_pay;
	private int is_ask;
	private String pay_end_dt;
	private String pay_end_dt_msg;
	private int isMoreShip;
	private int totalCount;

	/**
	 * Delivery-state codes 0 to 2; deliverState starts at DELIVER_STATE_NORMAL, and
	 * setDeliverState accepts any int, not only these three.
	 */
	public static final int  DELIVER_STATE_NORMAL = 0;  //  正常
	public static final int  DELIVER_STATE_TUIDING = 1;  //  推定
	public static final int  DELIVER_STATE_CANCEL = 2;  //  部分取消
    private int deliverState = DELIVER_STATE_NORMAL;
    /**
     * Starts as ""; it is read through getDeliverDesc but written through setDeliverDescr, so
     * tools that pair accessors by matching names see two separate properties.
     */
    private String deliverDescr = "";
    private int score;
 
	/**
	 * Public, so other code can read or replace it directly as well as through getmList and
	 * setmList; starts null.
	 */
	public ArrayList<ShopcartItem> mList = null;
	
		
	public ArrayList<ShopcartItem> getmList() {
		return mList;
	}

	public void setmList(ArrayList<ShopcartItem> mList) {
		this.mList = mList;
	}
	

	/**
	 * Static accessor that returns the serialVersionUID constant 1L and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public int getPay_code() {
		return pay_code;
	}


	public void setPay_code(int pay_code) {
		this.pay_code = pay_code;
	}


	public String getPay_end_dt_msg() {
		return pay_end_dt_msg;
	}


	public void setPay_end_dt_msg(String pay_end_dt_msg) {
		this.pay_end_dt_msg = pay_end_dt_msg;
	}


	public String getPay_end_dt() {
		return pay_end_dt;
	}

	public void setPay_end_dt(String pay_end_dt) {
		this.pay_end_dt = pay_end_dt;
	}

	public int getIs_ask() {
		return is_ask;
	}

	public void setIs_ask(int is_ask) {
		this.is_ask = is_ask;
	}

	public int getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}

	public int getIsMoreShip() {
		return isMoreShip;
	}

	public void setIsMoreShip(int isMoreShip) {
		this.isMoreShip = isMoreShip;
	}
		
	
	public int getDeliverState() {
		return deliverState;
	}

	public void setDeliverState(int deliverState) {
		this.deliverState = deliverState;
	}
	
	
	public String getDeliverDesc() {
		return deliverDescr;
	}

	public void setDeliverDescr(String deliverDescr) {
		this.deliverDescr = deliverDescr;
	}

	public int getIsCancel() {
		return isCancel;
	}

	public void setIsCancel(int isCancel) {
		this.isCancel = isCancel;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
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

	
	
	public ArrayList<ShipDetail> getShipList() {
		return shipList;
	}

	public void setShipList(ArrayList<ShipDetail> shipList) {
		this.shipList = shipList;
	}

	public ArrayList<OrderMerchandise> getMerchandiseList() {
		return merchandiseList;
	}

	public void setMerchandiseList(ArrayList<OrderMerchandise> merchandiseList) {
		this.merchandiseList = merchandiseList;
	}

	public List<DsList> getDsList() {
		return dsList;
	}

	public void setDsList(List<DsList> dsList) {
		this.dsList = dsList;
	}

	public PayList getPayList() {
		return payList;
	}

	public void setPayList(PayList payList) {
		this.payList = payList;
	}

	public AddressItem getConsignee() {
		return consignee;
	}

	public void setConsignee(AddressItem consignee) {
		this.consignee = consignee;
	}

	public Payment getPayment() {
		return payment;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}
	
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
