/*
 * Holds the selection state of a filter screen: an optional Price range and a list of
 * FilterNodeInOut groups, each keeping its own selected index. clearAllSelected resets both parts,
 * and hasPrice tells whether the min and max getters can be called.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterInfoInOut implements Serializable {

	/**
	 * Null until a setter runs; the constructor sets only filterArray.
	 */
	private Price search_price;
	private ArrayList<FilterNodeInOut> filterArray =null;

	public FilterInfoInOut(ArrayList<FilterNodeInOut>filterArray)
	{
		this.filterArray=filterArray;
	}
	
	/**
	 * Needs filterArray to be set. Resets both prices to empty strings when a price is set, and
	 * every group's selection to -1.
	 */
	public void clearAllSelected()
	{
		if(search_price!=null)
		{
			search_price.setMin("");
			search_price.setMax("");
		}
		for(int i=0;i<filterArray.size();i++)
		{
			filterArray.get(i).setSelected(-1);
		}
	}
	
	public ArrayList<FilterNodeInOut> getFilterArray() {
		return filterArray;
	}

	public Price getSearch_price() {
		
		return search_price;
	}
	
	/**
	 * Throws NullPointerException when no price is set, as getSearch_price_min does too; check
	 * hasPrice first.
	 */
	public String getSearch_price_max() {
		
		return search_price.getMax();
	}
	
	public String getSearch_price_min() {
		
		return search_price.getMin();
	}
	
	public boolean hasPrice()
	{
		if(search_price==null)
			return false;
		else 
			return true;
	} 

	
	public void setFilterArray(ArrayList<FilterNodeInOut> filterArray) {
		this.filterArray = filterArray;
	}

	public void setSearch_price(Price search_price) {
		this.search_price = search_price;
	}
	
	/**
	 * Replaces the stored Price with a new object instead of updating it, so a Price passed in
	 * earlier is left unchanged.
	 */
	public void setSearch_price(String min,String max)
	{
		this.search_price=new Price(min,max);
	}
}
