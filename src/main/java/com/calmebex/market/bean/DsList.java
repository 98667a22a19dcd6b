/*
 * Holds a group of ShopcartItem entries together with a list of ShipDetail records, counts, a
 * type, and several ds_, freight and message strings. Most string fields default to an empty
 * string rather than null. shipList and mList default to null, and ds_type starts at 1.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DsList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ShipDetail> shipList;

	/**
	 * Strings here start as "", so their getters return non-null values until a setter is given
	 * null.
	 */
	private String ds_name = "";

	/**
	 * Defaults to 1, not 0, so an instance that never sees setDs_type reports type 1.
	 */
	private int ds_type = 1;

	private String pick_seq = "";

	/**
	 * Public as well as exposed through getmList and setmList, so it can be changed directly. It
	 * stays null until assigned.
	 */
	public ArrayList<ShopcartItem> mList = null;

	private int ds_totalCount = 0;

	private int ds_r_qty = 0;
	
	/**
	 * Has no initializer, so it is 0 until setIsMoreShip stores a value.
	 */
	private int isMoreShip;

	private String fdl_seq = "";
	private String freight_number = "";
	private String freight_name = "";
	private String ds_desc = "";
	private String preord_msg = "";
	private String deliver_msg = "";

	/**
	 * Static accessor that only exposes the serialVersionUID constant of 1.
	 */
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

	public String getPick_seq() {
		return pick_seq;
	}

	public String getPreord_msg() {
		return preord_msg;
	}

	public List<ShipDetail> getShipList() {
		return shipList;
	}

	public ArrayList<ShopcartItem> getmList() {
		return mList;
	}

	public void setDeliver_msg(String deliver_msg) {
		this.deliver_msg = deliver_msg;
	}

	public void setDs_desc(String ds_desc) {
		this.ds_desc = ds_desc;
	}

	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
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
	
	public void setPick_seq(String pick_seq) {
		this.pick_seq = pick_seq;
	}

	public void setPreord_msg(String preord_msg) {
		this.preord_msg = preord_msg;
	}

	public void setShipList(List<ShipDetail> shipList) {
		this.shipList = shipList;
	}

	public void setmList(ArrayList<ShopcartItem> mList) {
		this.mList = mList;
	}

}
