/*
 * Holds an itno value, an sm_name, an is_itno_main flag, a hasSpecification flag, a list of
 * MerchandiseDetail children and a select index, all set and read through plain accessors.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class ComboMerInfo {
	private int is_itno_main;
	private String itno;
	private String sm_name;
	private boolean hasSpecification;
	private ArrayList<MerchandiseDetail> childList;
	/**
	 * Starts at -1, outside the range of any list index, until setSelect stores a value. Nothing
	 * here checks the value against childList.
	 */
	private int select=-1;

	public ArrayList<MerchandiseDetail> getChildList() {
		return childList;
	}

	public int getIs_itno_main() {
		return is_itno_main;
	}

	public String getItno() {
		return itno;
	}

	public int getSelect() {
		return select;
	}

	public String getSm_name() {
		return sm_name;
	}

	public boolean isHasSpecification() {
		return hasSpecification;
	}

	public void setChildList(ArrayList<MerchandiseDetail> childList) {
		this.childList = childList;
	}

	public void setHasSpecification(boolean hasSpecification) {
		this.hasSpecification = hasSpecification;
	}

	public void setIs_itno_main(int is_itno_main) {
		this.is_itno_main = is_itno_main;
	}

	public void setItno(String itno) {
		this.itno = itno;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	

}
