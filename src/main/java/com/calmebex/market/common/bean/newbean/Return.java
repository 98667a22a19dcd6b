package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed default applies. returnState defaults to 0 and
 * the text fields to null.
 */
public class Return implements Serializable {
	private int returnState;
	private String returnTitle;
	private String returnDesc;

	public String getReturnDesc() {
		return returnDesc;
	}

	public int getReturnState() {
		return returnState;
	}

	public String getReturnTitle() {
		return returnTitle;
	}

	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}

	public void setReturnState(int returnState) {
		this.returnState = returnState;
	}

	public void setReturnTitle(String returnTitle) {
		this.returnTitle = returnTitle;
	}

}
