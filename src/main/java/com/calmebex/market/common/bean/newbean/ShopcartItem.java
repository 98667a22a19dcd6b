/*
 * Holds one cart entry as a MerchandiseMain plus eight lists of MerchandiseDetail, one list per
 * kind of attached goods. The getters hand out the held lists themselves and the setters replace
 * them by reference, so whoever builds the item can fill it by adding to the lists or by swapping
 * them. Anyone who keeps a list reference sees later changes made through it. Serializing the item
 * also serializes main and every element of every list, so those objects must be serializable at
 * runtime too.
 */
package com.calmebex.market.common.bean.newbean;

import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * description:<Commodity main table and merchandise organization structure >
 * </p>
 */
public class ShopcartItem implements Serializable {
	/**
	 * main starts null while every detail list starts empty. A setter can still store null in any
	 * list, which is why the package grouping checks the lists for null before reading them.
	 */
	private MerchandiseMain main;
	/**
	 * Package counting in ShopCartResponInfo reads only main, suggested, free_collocation and
	 * fixed_collocation. Gifts, accessories, multiple, productCombo and productMain do not change
	 * package totals there.
	 */
	private ArrayList<MerchandiseDetail> gift = new ArrayList<MerchandiseDetail>();
	/**
	 * Starts empty like the other lists; only a setter can make it null.
	 */
	private ArrayList<MerchandiseDetail> suggested = new ArrayList<MerchandiseDetail>();
	private ArrayList<MerchandiseDetail> accessories = new ArrayList<MerchandiseDetail>();
	private ArrayList<MerchandiseDetail> productCombo = new ArrayList<MerchandiseDetail>();
	private ArrayList<MerchandiseDetail> multiple = new ArrayList<MerchandiseDetail>();
	private ArrayList<MerchandiseDetail> fixed_collocation = new ArrayList<MerchandiseDetail>();
	private ArrayList<MerchandiseDetail> free_collocation = new ArrayList<MerchandiseDetail>();
	private ArrayList<MerchandiseDetail> productMain = new ArrayList<MerchandiseDetail>();

	/** Subsidiary products */
	public ArrayList<MerchandiseDetail> getAccessories() {
		// Getters return the held lists themselves, so callers that add to them change this item.
		return accessories;
	}

	public ArrayList<MerchandiseDetail> getFixed_collocation() {
		return fixed_collocation;
	}

	public ArrayList<MerchandiseDetail> getFree_collocation() {
		return free_collocation;
	}

	/** Gift */
	public ArrayList<MerchandiseDetail> getGift() {
		return gift;
	}

	/** Goods table */
	public MerchandiseMain getMain() {
		// Returns null until setMain has run.
		return main;
	}

	public ArrayList<MerchandiseDetail> getMultiple() {
		return multiple;
	}

	/** A set of merchandise */
	public ArrayList<MerchandiseDetail> getProductCombo() {
		return productCombo;
	}

	/** The main detailed */
	public ArrayList<MerchandiseDetail> getProductMain() {
		return productMain;
	}

	/** Suggested */
	public ArrayList<MerchandiseDetail> getSuggested() {
		return suggested;
	}

	/**
	 * Stores the passed list itself, not a copy. Changes made later through the caller's reference
	 * show up here, and a null argument is stored as given.
	 */
	public void setAccessories(ArrayList<MerchandiseDetail> accessories) {
		this.accessories = accessories;
	}

	public void setFixed_collocation(ArrayList<MerchandiseDetail> fixed_collocation) {
		this.fixed_collocation = fixed_collocation;
	}

	public void setFree_collocation(ArrayList<MerchandiseDetail> free_collocation) {
		this.free_collocation = free_collocation;
	}

	public void setGift(ArrayList<MerchandiseDetail> gift) {
		this.gift = gift;
	}

	/**
	 * Replaces main by reference; passing null puts the item back in its starting state.
	 */
	public void setMain(MerchandiseMain main) {
		this.main = main;
	}

	public void setMultiple(ArrayList<MerchandiseDetail> multiple) {
		this.multiple = multiple;
	}

	public void setProductCombo(ArrayList<MerchandiseDetail> productCombo) {
		this.productCombo = productCombo;
	}

	public void setProductMain(ArrayList<MerchandiseDetail> productMain) {
		this.productMain = productMain;
	}

	public void setSuggested(ArrayList<MerchandiseDetail> suggested) {
		this.suggested = suggested;
	}
}
