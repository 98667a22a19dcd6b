/*
 * Carries one recommended merchandise entry as plain mutable fields. It holds id, name, thumbnail,
 * size, colour, price and shop code as text, plus a sales count and whether the item has variants.
 * It also keeps an optional list of MerchandiseDetail children, which child position is selected,
 * a selection state and a purchase quantity. Nothing is computed, and each getter returns the
 * stored value.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

/**系统推荐商品信息**/
public class SuggestMerInfo {

	/**商品ID**/
	private String itno;
	/**商品名称**/
	private String sm_name;
	/**商品缩略图Url**/
	private String logoUrl;
	/**规格**/
	private String size;
	/**颜色**/
	private String colorName;
	/**价格**/
	private String sm_price;
	/**商店编号**/
	private String sm_seq;
	/**销售数量**/
	private int it_saleqty;
	/**是否含有商品组**/
	private boolean hasSpecification;
	/**
	 * Null until setChildList is called. The setter keeps the caller's list reference and the
	 * getter hands back that same reference, so a change made through either one is seen by both.
	 */
	private ArrayList<MerchandiseDetail> childList;
	/**选中商品的位置**/
	private int selectPostiton;
	/**选中状态**/
	private int select;
	
	/**
	 * Starts at 1 rather than 0, so a newly built entry already counts as one unit to buy.
	 */
	private int buyNum = 1;

	public int getBuyNum() {
		return buyNum;
	}

	public ArrayList<MerchandiseDetail> getChildList() {
		return childList;
	}

	public String getColorName() {
		return colorName;
	}

	public int getIt_saleqty() {
		return it_saleqty;
	}

	public String getItno() {
		return itno;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getSelect() {
		return select;
	}

	public int getSelectPostiton() {
		return selectPostiton;
	}

	public String getSize() {
		return size;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getSm_price() {
		return sm_price;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public boolean isHasSpecification() {
		return hasSpecification;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setChildList(ArrayList<MerchandiseDetail> childList) {
		this.childList = childList;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public void setHasSpecification(boolean hasSpecification) {
		this.hasSpecification = hasSpecification;
	}

	public void setIt_saleqty(int it_saleqty) {
		this.it_saleqty = it_saleqty;
	}

	public void setItno(String itno) {
		this.itno = itno;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public void setSelectPostiton(int selectPostiton) {
		this.selectPostiton = selectPostiton;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}
}
