package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class ProductList implements Serializable {

	/**
	 * Values for kind. The constructor does not check them, so any int is stored.
	 */
	public static final int KIND_COMBO = 6;

	public static final int KIND_MAIN = 1;

	public static final int KIND_SUGGEST = 3;

	/**
	 * Values for type. These are also unchecked.
	 */
	public static final int TYPE_CALMEBEX = 0;

	public static final int TYPE_SHOPMART = 1;

	/**
	 * 套组id
	 */
	String campaign_seq;
	int kind;
	String parent_seq;
	int qty;
	String sm_seq;
	int type;

	/**
	 * Parameter order differs from field order: sm_seq, type, qty, parent_seq, kind, campaign_seq.
	 * Swapping type and kind still compiles, since both are int.
	 */
	public ProductList(String sm_seq, int type, int qty, String parent_seq, int kind, String campaign_seq ) {
		super();
		this.sm_seq = sm_seq;
		this.type = type;
		this.qty = qty;
		this.parent_seq = parent_seq;
		this.kind = kind;
		this.campaign_seq = campaign_seq;

	}

	public String getCampaign_seq() {
		return campaign_seq;
	}

	public int getKind() {
		return kind;
	}

	public String getParent_seq() {
		return parent_seq;
	}

	public int getQty() {
		return qty;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public int getType() {
		return type;
	}

	public void setCampaign_seq(String campaign_seq) {
		this.campaign_seq = campaign_seq;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setParent_seq(String parent_seq) {
		this.parent_seq = parent_seq;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public void setType(int type) {
		this.type = type;
	}

}
