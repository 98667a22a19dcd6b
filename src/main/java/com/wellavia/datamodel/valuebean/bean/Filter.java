/*
 * Holds a search filter, an optional price range plus a list of attribute groups, and turns it
 * into nested HashMaps. getMap writes every option of every group, and getSelectedMap writes only
 * each group's chosen option. Both hand each group to FilterArray and the price to Price.getMap.
 * Sort parameters sit in a separate list owned by this object and appear in neither map.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Filter implements Serializable
{

	private static final long serialVersionUID = 1L;
	private Price search_price = null;
	private ArrayList<FilterArray> filterArray = null;
	/**
	 * Never null: the setter refills this list rather than replacing it, so a reference obtained
	 * from getSortParamList stays live across later calls to setSortParamList.
	 */
	private ArrayList<SortParam> sortParamList = new ArrayList<SortParam>();

	public Filter()
	{

	}

	public Filter(Price search_price, ArrayList<FilterArray> filterArray)
	{
		super();
		this.search_price = search_price;
		this.filterArray = filterArray;
	}

	public ArrayList<FilterArray> getFilterArray()
	{
		return filterArray;
	}

	/**
	 * A key appears only for a non-null part, so a filter with neither part set yields an empty
	 * map; each group needs a non-null child list, since FilterArray.getMap iterates it.
	 */
	public Object getMap()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (search_price != null)
		{
			map.put("search_price", search_price.getMap());
		}

		if (filterArray != null)
		{
			ArrayList<Object> childList = new ArrayList<Object>();

			for (FilterArray filterArr : filterArray)
			{
				childList.add(filterArr.getMap());
			}

			map.put("filterArray", childList);
		}
		return map;
	}

	public Price getSearch_price()
	{
		return search_price;
	}

	/**
	 * Keeps only groups whose selected index is 0 or more, each written with its selected option
	 * only. The filterArray key is present, possibly with an empty list, whenever filterArray is
	 * non-null.
	 */
	public Object getSelectedMap()
	{

		HashMap<String, Object> map = new HashMap<String, Object>();
		if (search_price != null)
		{
			map.put("search_price", search_price.getMap());
		}

		if (filterArray != null)
		{
			ArrayList<Object> childList = new ArrayList<Object>();

			for (FilterArray filterArr : filterArray)
			{
				// An index at or past a group's option count passes this test and then throws
				// inside FilterArray.getSelectedMap, so the index must fit that group's child
				// list.
				if (filterArr.getSeletedIndex() >= 0)
				{
					childList.add(filterArr.getSelectedMap());
				}
			}

			map.put("filterArray", childList);
		}
		return map;
	}

	public ArrayList<SortParam> getSortParamList()
	{
		return sortParamList;
	}

	public void setFilterArray(ArrayList<FilterArray> filterArray)
	{
		this.filterArray = filterArray;
	}

	public void setSearch_price(Price search_price)
	{
		this.search_price = search_price;
	}
	/**
	 * 每次设置会重置原有的排序对象，不用时应调用setSortParamList(null)重置排序标签
	 *
	 * @param sortParamList
	 */
	public void setSortParamList(ArrayList<SortParam> sortParamList)
	{
		// Clearing runs before copying, so passing in the list returned by getSortParamList leaves
		// it empty; a null argument just clears.
		this.sortParamList.clear();
		if (sortParamList != null)
		{
			this.sortParamList.addAll(sortParamList);
		}
	}

}
