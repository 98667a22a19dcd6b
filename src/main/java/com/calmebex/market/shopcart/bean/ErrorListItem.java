/*
 * Holds one problem item from the cart or pre-settlement page as a name and an error description.
 * The no-arg constructor leaves both null, while the two-arg constructor sets both at once.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;

/**
 * 预结算及购物车页面异常商品
 */
public class ErrorListItem implements Serializable {

	/**
	 * A fixed serial id keeps earlier serialized forms readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 8059503849765076423L;
	/** 异常商品描述 */
	private String sm_name;
	/** 异常原因描述 */
	private String error_desc;

	public ErrorListItem() {
		super();
	}

	public ErrorListItem(String sm_name, String error_desc) {
		super();
		this.sm_name = sm_name;
		this.error_desc = error_desc;
	}

	public String getSm_name() {
		return sm_name;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public String getError_desc() {
		return error_desc;
	}

	public void setError_desc(String error_desc) {
		this.error_desc = error_desc;
	}

}
