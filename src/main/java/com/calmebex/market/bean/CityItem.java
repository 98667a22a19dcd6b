/*
 * Pairs a city name with its list of AreaItem entries, which stays null until setAreas is called.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class CityItem {
	private String name;
	private ArrayList<AreaItem> areas = null;
	
	public CityItem(String name){
		this.name = name;
	}

	public ArrayList<AreaItem> getAreas() {
		return areas;
	}

	public String getName() {
		return name;
	}

	public void setAreas(ArrayList<AreaItem> areas) {
		this.areas = areas;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns only the name, so string conversion shows just the city name.
	 */
	@Override
    public String toString() {
        return name;
    }
}
