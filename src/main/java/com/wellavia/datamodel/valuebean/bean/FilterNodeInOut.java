/*
 * Holds one filter attribute group as plain option strings plus a selected index, -1 meaning none;
 * getSelectedString turns that index into the chosen text.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterNodeInOut implements Serializable {

	private String at_seq;
	private String at_name;
	private ArrayList<String> options =null;
	private int selected=-1;
	
	public FilterNodeInOut(String at_seq,String at_name,ArrayList<String> options)
	{
		this.at_seq=at_seq;
		this.at_name=at_name;
		this.options=options;
	}

	
	public String getAt_name() {
		return at_name;
	}

	public String getAt_seq() {
		return at_seq;
	}

	public ArrayList<String> getOptions() {
		return options;
	}
	
	public int getSelectedIndex()
	{
		return selected;
	}
	
	/**
	 * Returns "" for -1 or for an index past the end, e.g. index 2 with options [a, b]. Once
	 * selected is not -1, options must be non-null, and a negative value other than -1 passes the
	 * size test and throws in options.get.
	 */
	public String getSelectedString()
	{
		if(selected!=-1&&options.size()>selected)
		{
			return options.get(selected);
		}
		else 
		{
			return "";
		}
	}

	
	public void setAt_name(String at_name) {
		this.at_name = at_name;
	}

	public void setAt_seq(String at_seq) {
		this.at_seq = at_seq;
	}
	
	/**
	 * Stores any int as it is; FilterInfoInOut.clearAllSelected calls this with -1.
	 */
	public void setSelected(int selected)
	{
		this.selected=selected;
	}
}
