/*
 * Describes one search filter group: identifiers and names, a key, min and max bounds kept as
 * strings, a subform kind from the SUBFORM_ constants, price entries and its child FilterNode
 * options. Its fields are simply set and read back, with no validation or conversion.
 */
package com.calmebex.market.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterArray implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String at_seq;
	private String at_name;
	private String name;
	private String key;
	private String min;
	private String max;
	
	/**
	 * Starts at 1, which equals SUBFORM_COMMON; setSubform accepts any int without checking it
	 * against the constants below.
	 */
	private int subform = 1;
	
	/**
	 * at_price starts as an empty list but child starts null, so getChild returns null until
	 * setChild runs.
	 */
	private ArrayList<String> at_price = new ArrayList<String>();
	private ArrayList<FilterNode> child; 
	
	private int is_quick;
	
	public ArrayList<FilterNode> getChild()
	{
		return child;
	}
	public void setChild(ArrayList<FilterNode> child)
	{
		this.child = child;
	}

	public String getAt_seq()
	{
		return at_seq;
	}

	public void setAt_seq(String atSeq)
	{
		at_seq = atSeq;
	}

	public String getAt_name()
	{
		return at_name;
	}

	public void setAt_name(String atName)
	{
		at_name = atName;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getMin()
	{
		return min;
	}

	public void setMin(String min)
	{
		this.min = min;
	}

	public String getMax()
	{
		return max;
	}

	public void setMax(String max)
	{
		this.max = max;
	}

	public int getSubform()
	{
		return subform;
	}

	public void setSubform(int subform)
	{
		this.subform = subform;
	}

	public ArrayList<String> getAt_price()
	{
		return at_price;
	}

	public void setAt_price(ArrayList<String> at_price)
	{
		this.at_price = at_price;
	}
	
	public int getIs_quick()
	{
		return is_quick;
	}
	public void setIs_quick(int is_quick)
	{
		this.is_quick = is_quick;
	}
	
	/**
	 * Possible values for subform, numbered 1 through 6.
	 */
	public static final int SUBFORM_COMMON = 1;
	public static final int SUBFORM_PRICE = 2;
	public static final int SUBFORM_CATEGORY = 3;
	public static final int SUBFORM_GLOBAL = 4;
	public static final int SUBFORM_BRAND = 5;
	public static final int SUBFORM_BUTTON = 6;
	
}
