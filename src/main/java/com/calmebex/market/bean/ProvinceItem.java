/*
 * Names a province and holds its list of CityItem entries.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class ProvinceItem {
	private String name;
	private ArrayList<CityItem> cities = null;

	public ProvinceItem(String name) {
		this.name = name;
	}

	public ArrayList<CityItem> getCities() {
		return cities;
	}

	public String getName() {
		return name;
	}

	public void setCities(ArrayList<CityItem> cities) {
		this.cities = cities;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the name alone, so converting an item to a string shows just the province name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
