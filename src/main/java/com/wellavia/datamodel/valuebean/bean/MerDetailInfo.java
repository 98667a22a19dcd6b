/*
 * Gathers the pieces of a product detail view: one main product record plus five two-level lists
 * of MerchandiseDetail for main items, gifts, accessories, suggested items and combo items. Each
 * outer list holds inner lists, and each inner list is one group of details. The five list fields
 * start as empty lists, but the setters accept any value, null included.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

/**
 * 商品详情中各元素
 */

public class MerDetailInfo {

	/**
	 * Unlike the list fields, starts null and stays so until setMain runs.
	 */
	private MerchandiseMain main;

	// 主商品
	private ArrayList<ArrayList<MerchandiseDetail>> productMain = new ArrayList<ArrayList<MerchandiseDetail>>();
	// 赠品
	private ArrayList<ArrayList<MerchandiseDetail>> gift = new ArrayList<ArrayList<MerchandiseDetail>>();
	// 推荐配件
	private ArrayList<ArrayList<MerchandiseDetail>> accessories = new ArrayList<ArrayList<MerchandiseDetail>>();
	// 建议购买商品
	private ArrayList<ArrayList<MerchandiseDetail>> suggested = new ArrayList<ArrayList<MerchandiseDetail>>();
	/**
	 * 中央货位商品
	 */
	private ArrayList<ArrayList<MerchandiseDetail>> productCombo = new ArrayList<ArrayList<MerchandiseDetail>>();

	public ArrayList<ArrayList<MerchandiseDetail>> getAccessories() {
		return accessories;
	}

	public ArrayList<ArrayList<MerchandiseDetail>> getGift() {
		return gift;
	}

	public MerchandiseMain getMain() {
		return main;
	}

	public ArrayList<ArrayList<MerchandiseDetail>> getProductCombo() {
		return productCombo;
	}

	public ArrayList<ArrayList<MerchandiseDetail>> getProductMain() {
		return productMain;
	}

	public ArrayList<ArrayList<MerchandiseDetail>> getSuggested() {
		return suggested;
	}

	public void setAccessories(ArrayList<ArrayList<MerchandiseDetail>> accessories) {
		this.accessories = accessories;
	}

	public void setGift(ArrayList<ArrayList<MerchandiseDetail>> gift) {
		this.gift = gift;
	}

	public void setMain(MerchandiseMain main) {
		this.main = main;
	}

	public void setProductCombo(
			ArrayList<ArrayList<MerchandiseDetail>> productCombo) {
		this.productCombo = productCombo;
	}

	public void setProductMain(
			ArrayList<ArrayList<MerchandiseDetail>> productMain) {
		this.productMain = productMain;
	}

	public void setSuggested(ArrayList<ArrayList<MerchandiseDetail>> suggested) {
		this.suggested = suggested;
	}

}
