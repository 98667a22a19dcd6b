/*
 * Carries one delivery group of an order as a Serializable bean: status codes and messages,
 * freight and time-batch text, sequence numbers, the cart items in the group and its ship details.
 * Most string fields start as empty strings and ds_type starts at 1. A freshly built instance
 * therefore has no items (mList null) and no ship details (shipList null). The item list can be
 * reached through the public mList field and through getmList/setmList alike, and the setters keep
 * the caller's references without copying.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DsList implements Serializable  {

	/**
	 * Java serialization checks this value when reading an instance back; both static getters
	 * below return it.
	 */
	private static final long serialVersionUID = 1L;

	/** 配送信息的状态码 */
	private int status = 0; 
	
	/** 配送信息的状态码信息 */
	private String status_msg;
	
	/** 配送状态的说明 */
	private String new_ship_msg;
	
	/** 是否有更多物流内容跟踪 */
	private int isMoreShip = 0;
	
	/** 分单编号 */
	private int ds_no = 0; 
	
	/** 不为空时为分单配送 */
	private String ds_name = "";
	
	/** 1: 正常商品, 2: 赠品 */
	private int ds_type = 1;
	
	/** 拣货货位 */
	private String pick_seq = "";
	
	
	/**
	 * Public and null until set, so code reading it directly must check for null; writes here and
	 * through setmList change the same reference.
	 */
	public ArrayList<ShopcartItem> mList = null;
	
	/** 该分组商品合计金额 */
	private int ds_totalCount = 0;
	
	/** 库存提示 */
	private int ds_r_qty = 0;
	
	
	/** 配送时间批次 */
	private String fdl_seq = "";
	
	/** 物流编号 */
	private String freight_number = "";
	
	/** 物流名称 */
	private String freight_name = "";
	
	/** 配送分组支持的配送时间描述 */
	private String ds_desc = "";
	
	/** 预处理描述 */
	private String preord_msg = "";
	
	
	/**
	 * Starts null, as do status_msg and new_ship_msg, while the other string fields start as empty
	 * strings, so callers cannot assume non-null text from these three.
	 */
	private String subOrdersId; //订单号

	/** 配送信息合集 */
	private String deliver_msg = "";

	/**
	 * Returns the same constant as getSerialversionuid below.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDeliver_msg() {
		return deliver_msg;
	}

	public String getDs_desc() {
		return ds_desc;
	}

	public String getDs_name() {
		return ds_name;
	}

	public int getDs_no() {
		return ds_no;
	}

	public int getDs_r_qty() {
		return ds_r_qty;
	}

	public int getDs_totalCount() {
		return ds_totalCount;
	}

	public int getDs_type() {
		return ds_type;
	}

	public String getFdl_seq() {
		return fdl_seq;
	}

	public String getFreight_name() {
		return freight_name;
	}

	public String getFreight_number() {
		return freight_number;
	}

	public int getIsMoreShip() {
		return isMoreShip;
	}

	public String getNew_ship_msg() {
		return new_ship_msg;
	}

	public String getPick_seq() {
		return pick_seq;
	}

	public String getPreord_msg() {
		return preord_msg;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object; null
	 * until setShipList runs.
	 */
	public List<ShipDetail> getShipList() {
		return shipList;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_msg() {
		return status_msg;
	}

	public String getSubOrdersId() {
		return subOrdersId;
	}

	/**
	 * Returns the same reference as the public mList field.
	 */
	public ArrayList<ShopcartItem> getmList() {
		return mList;
	}

	/** 配送物流信息 */
	private List<ShipDetail> shipList;

	public void setDeliver_msg(String deliver_msg) {
		this.deliver_msg = deliver_msg;
	}

	public void setDs_desc(String ds_desc) {
		this.ds_desc = ds_desc;
	}

	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
	}

	public void setDs_no(int ds_no) {
		this.ds_no = ds_no;
	}

	public void setDs_r_qty(int ds_r_qty) {
		this.ds_r_qty = ds_r_qty;
	}

	public void setDs_totalCount(int ds_totalCount) {
		this.ds_totalCount = ds_totalCount;
	}

	public void setDs_type(int ds_type) {
		this.ds_type = ds_type;
	}

	public void setFdl_seq(String fdl_seq) {
		this.fdl_seq = fdl_seq;
	}

	public void setFreight_name(String freight_name) {
		this.freight_name = freight_name;
	}

	public void setFreight_number(String freight_number) {
		this.freight_number = freight_number;
	}

	public void setIsMoreShip(int isMoreShip) {
		this.isMoreShip = isMoreShip;
	}

	public void setNew_ship_msg(String new_ship_msg) {
		this.new_ship_msg = new_ship_msg;
	}

	public void setPick_seq(String pick_seq) {
		this.pick_seq = pick_seq;
	}

	public void setPreord_msg(String preord_msg) {
		this.preord_msg = preord_msg;
	}

	public void setShipList(List<ShipDetail> shipList) {
		this.shipList = shipList;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatus_msg(String status_msg) {
		this.status_msg = status_msg;
	}

	public void setSubOrdersId(String subOrdersId) {
		this.subOrdersId = subOrdersId;
	}

	public void setmList(ArrayList<ShopcartItem> mList) {
		this.mList = mList;
	}
	
	
	
}
