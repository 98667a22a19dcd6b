/*
 * Gathers one product detail record: a MerchandiseMain plus five grouped lists of
 * MerchandiseDetail, named productMain, gift, suggested, accessories and productCombo. Each of the
 * five is a list of inner lists, so one group can hold several rows. The constructor makes all
 * five empty, so their getters return non-null lists unless a setter stores null.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class MerDetailInfo {
	private MerchandiseMain main;
	/**
	 * Getters return the stored lists themselves, so edits made through them change this object.
	 */
	private ArrayList<ArrayList<MerchandiseDetail>> productMain;
	private ArrayList<ArrayList<MerchandiseDetail>> gift;
	private ArrayList<ArrayList<MerchandiseDetail>> suggested;
	private ArrayList<ArrayList<MerchandiseDetail>> accessories;
	private ArrayList<ArrayList<MerchandiseDetail>> productCombo;

	/**
	 * main is the one field left null here; it stays null until setMain runs.
	 */
	public MerDetailInfo() {
		productMain = new ArrayList<ArrayList<MerchandiseDetail>>();
		gift = new ArrayList<ArrayList<MerchandiseDetail>>();
		suggested = new ArrayList<ArrayList<MerchandiseDetail>>();
		accessories = new ArrayList<ArrayList<MerchandiseDetail>>();
		productCombo = new ArrayList<ArrayList<MerchandiseDetail>>();
	}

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

	/**
	 * Each setter replaces the list object, and passing null undoes the constructor's non-null
	 * default.
	 */
	public void setAccessories(
			ArrayList<ArrayList<MerchandiseDetail>> accessories) {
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
