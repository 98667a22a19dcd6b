/*
 * Holds one color variant of a product: item number, color name and pictures, sale quantity, a
 * sequence string, a list of MerchandiseDetail, a picture list and group-buying state. The two
 * lists and groupBuy start null, so readers must check them, and the setters store the caller's
 * objects as is.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class MerColorInfo {
	private String itno;
	private String color;
	private String color_pic;
	private String it_pic;
	private int saleqty;
	private String sm_seq;
	/**
	 * Starts null rather than empty, so a variant with no size data reads as null, not as an empty
	 * list.
	 */
	private ArrayList<MerchandiseDetail> size_list = null;
	private ArrayList<String> sm_pic_list = null;
	private GroupBuying groupBuy;

	public String getColor() {
		return color;
	}

	public String getColor_pic() {
		return color_pic;
	}

	public GroupBuying getGroupBuy() {
		return groupBuy;
	}

	public String getIt_pic() {
		return it_pic;
	}

	public String getItno() {
		return itno;
	}

	public int getSaleqty() {
		return saleqty;
	}

	public ArrayList<MerchandiseDetail> getSize_list() {
		return size_list;
	}

	public ArrayList<String> getSm_pic_list() {
		return sm_pic_list;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setColor_pic(String color_pic) {
		this.color_pic = color_pic;
	}

	public void setGroupBuy(GroupBuying groupBuy) {
		this.groupBuy = groupBuy;
	}

	public void setIt_pic(String it_pic) {
		this.it_pic = it_pic;
	}

	public void setItno(String itno) {
		this.itno = itno;
	}

	public void setSaleqty(int saleqty) {
		this.saleqty = saleqty;
	}

	public void setSize_list(ArrayList<MerchandiseDetail> size_list) {
		this.size_list = size_list;
	}

	public void setSm_pic_list(ArrayList<String> sm_pic_list) {
		this.sm_pic_list = sm_pic_list;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

}
