/*
 * Pairs one popup description with its list of PopListItem rows. Both stay null until set, and the
 * getter returns the stored list itself, not a copy.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;
import java.util.List;

public class PopInfo implements Serializable{
	private String pop_desc;
	private List<PopListItem> pop_list;
	public String getPop_desc() {
		return pop_desc;
	}
	public void setPop_desc(String pop_desc) {
		this.pop_desc = pop_desc;
	}
	public List<PopListItem> getPop_list() {
		return pop_list;
	}
	public void setPop_list(List<PopListItem> pop_list) {
		this.pop_list = pop_list;
	}
}
