/*
 * Models one filter attribute group: its sequence value, name, option nodes and the selected
 * option's index, -1 meaning none. getMap writes every option through FilterNode.getMap,
 * getSelectedMap writes only the selected one, and getSeletedValue returns the selected node or
 * null.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FilterArray implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String at_seq;
	private String at_name;
	private ArrayList<FilterNode> child;
	/**
	 * -1 means nothing selected; setSeletedIndex stores any int without checking it against child.
	 */
	private int mSelectedIndex = -1;

	public FilterArray()
	{

	}

	public FilterArray(String at_seq, String at_name, ArrayList<FilterNode> child)
	{
		super();
		this.at_seq = at_seq;
		this.at_name = at_name;
		this.child = child;
	}

	public String getAt_name()
	{
		return at_name;
	}

	public String getAt_seq()
	{
		return at_seq;
	}

	public ArrayList<FilterNode> getChild()
	{
		return child;
	}

	/**
	 * Needs child to be non-null; an empty child list gives an empty list under the child key.
	 */
	public Object getMap()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("at_seq", at_seq);
		map.put("at_name", at_name);
		ArrayList<Object> childList = new ArrayList<Object>();
		for (FilterNode filterNode : child)
		{
			childList.add(filterNode.getMap());
		}

		map.put("child", childList);
		return map;
	}

	public Object getSelectedMap()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("at_seq", at_seq);
		map.put("at_name", at_name);
		ArrayList<Object> childList = new ArrayList<Object>();
		if (mSelectedIndex >= 0)
		{
			// Unlike getSeletedValue there is no bounds or null check here, e.g. index 3 with two
			// options throws IndexOutOfBoundsException.
			FilterNode mNode = child.get(mSelectedIndex);
			childList.add(mNode.getMap());
		}
		map.put("child", childList);
		return map;
	}

	public int getSeletedIndex()
	{
		return mSelectedIndex;
	}

	public FilterNode getSeletedValue()
	{
		if (mSelectedIndex >= 0 && child != null && mSelectedIndex < child.size())
		{
			return child.get(mSelectedIndex);
		}
		return null;
	}

	public void setAt_name(String at_name)
	{
		this.at_name = at_name;
	}

	public void setAt_seq(String at_seq)
	{
		this.at_seq = at_seq;
	}

	public void setChild(ArrayList<FilterNode> child)
	{
		this.child = child;
	}

	public void setSeletedIndex(int node)
	{
		this.mSelectedIndex = node;
	}
}
