/*
 * Describes one color variant of a product: its images, color text, model number, current sales,
 * SKU sequence value, group-buy state and the size entries available in this color. The lists and
 * the nested GroupBuying are stored and returned by reference, and each stays null until its
 * setter runs.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

/**
 * 搭配购
 */
public class MerColorInfo {
	/**
	 * Null until setGroupBuy runs, so it must be checked before calling getIsGroupBuy on it.
	 */
	private GroupBuying groupBuy;

	private String it_pic;
	/**
	 * 图片
	 */
	private String color_pic;
	// 7宾金猴-GZ 0067 优雅白
	private String color;

	// 商品型号
	private String itno;

	/** 当前销量 */
	private int saleqty;

	/** 颜色对应的尺寸列表 */
	private ArrayList<MerchandiseDetail> size_list;
	/**
	 * 展示图片集合
	 */
	private ArrayList<String> sm_pic_list;
	/**
	 * Sku用sm_seq
	 */
	private String sm_seq;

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

	/**
	 * Each size entry is a full MerchandiseDetail; the returned list is the stored one, so changes
	 * through it affect this object.
	 */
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

	/**
	 * Keeps the caller's list without copying, so later changes the caller makes are visible here.
	 */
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
