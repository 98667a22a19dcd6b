/*
 * Holds one region node with a code, a pcode value, a name and a nested list of child nodes of the
 * same type, all set by the constructor and kept as given.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class CityTrans {
	private String pcode;
	private String code;
	private String name;
	/**
	 * May be null if the constructor or setChild is given null, since nothing here replaces it
	 * with an empty list.
	 */
	private ArrayList<CityTrans> child;

	public CityTrans(String pcode, String code, String name,
			ArrayList<CityTrans> child) {
		this.pcode = pcode;
		this.code = code;
		this.name = name;
		this.child = child;
	}

	public ArrayList<CityTrans> getChild() {
		return child;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setChild(ArrayList<CityTrans> child) {
		this.child = child;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

}
