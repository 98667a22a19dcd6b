/*
 * Holds one selectable filter option, a sequence value and a display name. getMap converts it to a
 * two-entry HashMap keyed av_name and av_seq, and FilterArray collects these maps.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.HashMap;

public class FilterNode implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String av_seq;
	private String av_name;

	public FilterNode()
	{

	}

	public FilterNode(String av_seq, String av_name)
	{
		super();
		this.av_seq = av_seq;
		this.av_name = av_name;
	}

	public String getAv_name()
	{
		return av_name;
	}

	public String getAv_seq()
	{
		return av_seq;
	}

	/**
	 * Null fields are written as null values rather than left out, since HashMap accepts null
	 * values.
	 */
	public Object getMap()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("av_name", av_name);
		map.put("av_seq", av_seq);
		return map;
	}

	public void setAv_name(String av_name)
	{
		this.av_name = av_name;
	}

	public void setAv_seq(String av_seq)
	{
		this.av_seq = av_seq;
	}

}
