/*
 * Represents a node in a region tree, with a code, a name and a list of child nodes of the same
 * type that may nest to any depth.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityChild implements Serializable {
	private String code;
	private String name;
	/**
	 * Null after the no-argument constructor until setChild is called.
	 */
	private ArrayList<CityChild> child;
	public CityChild(){
		
	}
	
	public CityChild(String code, String name, ArrayList<CityChild> child) {
		this.code = code;
		this.name = name;
		this.child = child;
	}

	public ArrayList<CityChild> getChild() {
		return child;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setChild(ArrayList<CityChild> child) {
		this.child = child;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
